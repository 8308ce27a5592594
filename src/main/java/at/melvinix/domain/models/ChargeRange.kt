/*
 * Describes the prices of one power band and turns them into display text or numbers. Each price
 * has its own tax removed and the chosen country's tax applied before it is shown.
 */
package at.melvinix.domain.models

import java.util.Locale
import kotlinx.serialization.Serializable

@Serializable
data class ChargeRange(
    val fromKw: Double,
    val toKw: Double,
    val additionalPriceInformation: String?,
    val chargeEventPrice: Price?,
    val energyConsumptionPrice: Price?,
    val connectDurationPrice: Price?
) {

    /**
     * Zero or absent prices are skipped, so the result can be empty. Example: a 1.20 event price
     * with tax 0.20, for "DEU", becomes 1.20 / 1.2 * 1.19 = 1.19, giving "1.19 €".
     */
    fun getFormattedPriceString(country:String?): String {
        val countryTax = getCountryTax(country)
        val priceList = mutableListOf<String>()
        chargeEventPrice?.takeIf { it.value > 0 }?.let {
            priceList.add("${recalculatePrice(it.value, it.tax, countryTax).toFormattedString()} €")
        }
        connectDurationPrice?.takeIf { it.value > 0 }?.let {
            priceList.add("${recalculatePrice(it.value, it.tax, countryTax).toFormattedString()} €/min")
        }
        energyConsumptionPrice?.takeIf { it.value > 0 }?.let {
            priceList.add("${recalculatePrice(it.value, it.tax, countryTax).toFormattedString()} €/kWh")
        }
        return priceList.joinToString(" + ")
    }

    private fun getCountryTax(country: String?): Double {
        // Any other country, null included, gets 0.20.
        return if (country == "DEU") 0.19 else 0.20
    }

    /**
     * Zero or negative values are still recalculated and returned; only an absent price gives
     * null.
     */
    fun getChargeEventPrice(country: String?): Double? {
        return chargeEventPrice?.let { recalculatePrice(it.value, it.tax, getCountryTax(country)) }
    }

    fun getConnectDurationPrice(country: String?): Double? {
        return connectDurationPrice?.let { recalculatePrice(it.value, it.tax, getCountryTax(country)) }
    }

    fun showLivePrice(): Boolean {
        // True only when there is no positive per-kWh price but a positive per-minute or per-event
        // price exists.
        return !hasEnergyConsumptionPrice() && (hasConnectDurationPrice() || hasChargeEventPrice())
    }

    fun hasEnergyConsumptionPrice(): Boolean {
        return energyConsumptionPrice?.value != null && energyConsumptionPrice.value > 0
    }

    fun hasConnectDurationPrice(): Boolean {
        return connectDurationPrice?.value != null && connectDurationPrice.value > 0
    }

    fun hasChargeEventPrice(): Boolean {
        return chargeEventPrice?.value != null && chargeEventPrice.value > 0
    }

    // Removes the price's own tax and applies the tax of the wanted country
    private fun recalculatePrice(price: Double, ownTax: Double, wantedCountryTax: Double): Double {
        return price / (1 + ownTax) * (1 + wantedCountryTax)
    }

    private fun Double.toFormattedString(): String {
        // Two decimals if the value has no digits past the cent at four places, so 0.35 shows as
        // "0.35" and 0.3512 shows as "0.3512".
        val pattern = if (Math.round(this * 10000) % 100 == 0L) "%.2f" else "%.4f"
        return String.format(Locale.getDefault(), pattern, this)
    }
}
