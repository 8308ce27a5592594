/*
 * Passes a received start-session response on to the activity, which checks whether the start
 * actually succeeded.
 */
package at.melvinix

import at.melvinix.data.network.esb.response.ChargingSessionStartStopResponse

/**
 * Handles a successful start-session response.
 */
internal fun StartStopActivity.handleStartSessionSuccess(response: ChargingSessionStartStopResponse) {
    onStartSessionRequestSuccess(response)
}
