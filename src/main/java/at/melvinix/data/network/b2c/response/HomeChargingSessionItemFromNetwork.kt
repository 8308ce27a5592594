/*
 * Wraps one history event as a single charging session item.
 */
package at.melvinix.data.network.b2c.response

import at.melvinix.data.network.esb.model.HistoryEventFromNetwork

data class HomeChargingSessionItemFromNetwork(
    val event: HistoryEventFromNetwork
)
