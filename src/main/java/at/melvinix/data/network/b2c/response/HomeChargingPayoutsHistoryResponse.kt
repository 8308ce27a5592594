/*
 * Wraps the payout history as a list of sessions, which may be null.
 */
package at.melvinix.data.network.b2c.response

data class HomeChargingPayoutsHistoryResponse(
    val sessions : List<HomeChargingSessionFromNetwork>?
)
