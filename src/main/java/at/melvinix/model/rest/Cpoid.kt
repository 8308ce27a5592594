/*
 * Holds one cpoID entry with its display name, partner and preselection flags, kWh billing support
 * and country list, and is java.io.Serializable. order and placeHolderResID are mutable extras set
 * after construction.
 */
package at.melvinix.model.rest

import java.io.Serializable

class Cpoid internal constructor(
    val cpoID: String,
    val displayName: String,
    val isPartner: Boolean,
    val isPreselected: Boolean,
    supportsKwhBilling: Boolean,
    countries: List<String>
) : Serializable {
    // local sorting order
    var order: Int = -1

    private var countries: ArrayList<String>

    private var supportsKhwBilling: Boolean

    init {
        this.supportsKhwBilling = supportsKwhBilling
        // Copies the given list, so later changes to the caller's list do not reach this object.
        this.countries = ArrayList(countries)
    }

    var placeHolderResID: Int = 0

    /**
     * Returns the held list itself; setCountries stores the given list without copying.
     */
    fun getCountries(): List<String> = countries

    fun setCountries(countries: ArrayList<String>) {
        this.countries = countries
    }

    fun setSupportsKhwBilling(kwhBillingSupported: Boolean) {
        supportsKhwBilling = kwhBillingSupported
    }

    val supportsKwhBilling: Boolean
        get() = supportsKhwBilling
}
