/*
 * Holds one power band with optional prices and a note, and maps it into the domain ChargeRange; a
 * missing prices object makes the per-kWh check false and all three domain prices null.
 */
package at.melvinix.data.network.whitelabeling.response

import at.melvinix.domain.models.ChargeRange
import at.melvinix.domain.models.Price

data class PowerRangePriceDetailsFromNetwork(
    val fromKw: Double = 0.0,
    val toKw: Double = 0.0,
    val prices: PricesFromNetwork?,
    val additionalPriceInformation: String?
) {

    fun isBillingPerKwhPossible(): Boolean {
        // Elvis binds tighter than >, so a missing energy price counts as 0.0: null gives false,
        // 0.35 gives true, and 0.0 gives false.
        return prices?.energyConsumption?.value ?: 0.0 > 0
    }

    /**
     * Copies value, tax and currency of each optional price into a domain Price, and an absent
     * component stays null; note that connectionDuration feeds connectDurationPrice.
     */
    fun toDomainModel(): ChargeRange {
        return ChargeRange(
            fromKw = fromKw,
            toKw = toKw,
            additionalPriceInformation = additionalPriceInformation,
            chargeEventPrice = prices?.chargeEvent?.let {
                Price(
                    value = it.value,
                    tax = it.tax,
                    currency = it.currency
                )
            },
            energyConsumptionPrice = prices?.energyConsumption?.let {
                Price(
                    value = it.value,
                    tax = it.tax,
                    currency = it.currency
                )
            },
            connectDurationPrice = prices?.connectionDuration?.let {
                Price(
                    value = it.value,
                    tax = it.tax,
                    currency = it.currency
                )
            }
        )
    }
}
