package at.melvinix

/**
 * Handles a failed start-session response.
 */
internal fun StartStopActivity.reportStartChargingFailure() {
    // Same handler as the error path, so both cases react identically.
    onStartChargingSessionRequestFailed()
}
