/*
 * Carries the same three fields as the add-period body, plus a leading integer id.
 */
package at.melvinix.data.network.b2c.request

data class UpdateHomeChargingPricePeriodRequestBody(
    val id: Int,
    val begin: String,
    val refundPrice: Double,
    val uploadFile: String
)
