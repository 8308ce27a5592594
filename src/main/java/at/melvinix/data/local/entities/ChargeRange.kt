/*
 * Serializable value describing a power span from fromKw to toKw, with optional prices per charge
 * event, per energy and per connection duration.
 */
package at.melvinix.data.local.entities

import at.melvinix.domain.models.Price
import kotlinx.serialization.Serializable

@Serializable
data class ChargeRange(
    val fromKw: Double,
    val toKw: Double,
    val chargeEventPrice: Price?,
    val energyConsumptionPrice: Price?,
    val connectDurationPrice: Price?,
    val additionalPriceInformation: String?
)
