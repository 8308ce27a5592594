/*
 * Passes a received stop-session response on to the activity, which checks whether the stop
 * actually succeeded.
 */
package at.melvinix

import at.melvinix.data.network.esb.response.ChargingSessionStartStopResponse

/**
 * Handles a successful stop-session response.
 */
internal fun StartStopActivity.handleStopSessionSuccess(response: ChargingSessionStartStopResponse) {
    onStopSessionRequestSuccess(response)
}
