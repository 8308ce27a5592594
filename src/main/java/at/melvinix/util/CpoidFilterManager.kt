/*
 * Keeps one app-wide registry of Cpoid entries grouped by country, seeded with a default entry at
 * first use and again after every clear. addCpoid files an entry under each of its country codes,
 * and the getters read that same shared map for sorted, partner-only or merged views.
 * setBillingPerKhwForAllCpos changes stored entries in place.
 */
package at.melvinix.util

import at.melvinix.model.rest.Cpoid

object CpoidFilterManager {

    /**
     * Insertion-ordered map; one Cpoid object can sit in several country lists at once.
     */
    private val countryCpoidMap: MutableMap<Country, ArrayList<Cpoid>> = mutableMapOf()

    fun getDefaultCpoid(): Cpoid {
        var availableCountries = arrayListOf("DE", "AT")
        if (BuildConfigHelper.isPREApp()) {
            availableCountries = arrayListOf("CZ")
        }
        return Cpoid(
            cpoID = "",
            displayName = "",
            isPartner = false,
            isPreselected = true,
            supportsKwhBilling = false,
            countries = availableCountries
        )
    }

    init {
        addDefaultEntries()
    }

    private fun addDefaultEntries() {
        addCpoid(getDefaultCpoid())
    }

    private fun addCpoidWithoutDuplicatesToListAndSort(
        cpoidList: ArrayList<Cpoid>,
        cpoid: Cpoid
    ): ArrayList<Cpoid> {
        // An entry whose cpoID is already listed is ignored, so the first one added wins. Example:
        // with (false, "beta") and the preselected default listed, adding (false, "Alpha") yields
        // Alpha, beta, default.
        if (!cpoidList.map { it.cpoID }.contains(cpoid.cpoID)) {
            cpoidList.add(cpoid)
            // Non-preselected entries first, then by display name ignoring case
            return ArrayList(cpoidList.sortedWith(compareBy(Cpoid::isPreselected)
                .thenBy(String.CASE_INSENSITIVE_ORDER, Cpoid::displayName)))
        }

        return cpoidList
    }

    fun addCpoid(cpoid: Cpoid) {
        for (country in cpoid.getCountries()) {
            // Reuses an existing key with the same abbreviation, so each country code gets a
            // single list.
            val country2 = countryCpoidMap.keys.firstOrNull { c ->
                c.abbreviation == country
            } ?: Country(country)

            val updatedCpoids = addCpoidWithoutDuplicatesToListAndSort(
                cpoidList = countryCpoidMap[country2] ?: arrayListOf(),
                cpoid = cpoid
            )
            countryCpoidMap[country2] = updatedCpoids
        }
    }

    fun setBillingPerKhwForAllCpos(cpoIdsWhereBillingPerKwhIsSupported: List<String>) {
        for (cpoidList in countryCpoidMap.values) {
            cpoidList.forEach { it.setSupportsKhwBilling(cpoIdsWhereBillingPerKwhIsSupported.contains(it.cpoID)) }
        }
    }

    fun getSortedCountryCpoidMap() = countryCpoidMap.toSortedMap()

    fun getPartnerCpoidsByCountry(country: Country): List<Cpoid> =
        (countryCpoidMap[country] ?: emptyList()).filter { it.isPartner }

    /**
     * Merges all country lists in map order, keeping the first entry seen for each cpoID.
     */
    @JvmStatic
    fun getAllCpoids(): List<Cpoid> =
        countryCpoidMap.values
            .fold(arrayListOf<Cpoid>()) { cpoidList, cpoid ->
                cpoidList.apply {
                    cpoid.forEach { c ->
                        if (!cpoidList.map { it.cpoID }.contains(c.cpoID)) {
                            cpoidList.add(c)
                        }
                    }
                }
            }

    /**
     * Re-adds the default entry so the map isn't left empty after clearing.
     */
    fun clear() {
        countryCpoidMap.clear()
        addDefaultEntries()
    }
}
