package at.melvinix

/**
 * Handles a failed stop-session response.
 */
internal fun StartStopActivity.handleStopChargingFailure() {
    // All stop-failure handling lives in onStopChargingSessionRequestFailed.
    onStopChargingSessionRequestFailed()
}
