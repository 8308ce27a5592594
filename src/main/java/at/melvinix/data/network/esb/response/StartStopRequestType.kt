/*
 * Chooses which status codes ChargingSessionStartStopResponse.isSuccess accepts as success.
 */
package at.melvinix.data.network.esb.response

enum class StartStopRequestType {
    REMOTE_START,
    REMOTE_STOP
}
