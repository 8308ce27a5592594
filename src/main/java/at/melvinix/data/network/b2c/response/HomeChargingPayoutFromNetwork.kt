/*
 * Holds one payout's amount, unit price, charged kWh and state text.
 */
package at.melvinix.data.network.b2c.response

data class HomeChargingPayoutFromNetwork(
    val amount: Double,
    val unitPrice: Double,
    val volumeInKwh: Double,
    val state: String
)
