package at.melvinix

/**
 * Handles an error during start-session.
 */
internal fun StartStopActivity.reportStartChargingFailureOnError() {
    // Same handler as a failed response, so both react identically.
    onStartChargingSessionRequestFailed()
}
