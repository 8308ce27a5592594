/*
 * Immutable value holder for a begin string, a refund price and an upload string.
 */
package at.melvinix.data.network.b2c.request

data class AddHomeChargingPricePeriodRequestBody(
    val begin: String,
    val refundPrice: Double,
    val uploadFile: String
)
