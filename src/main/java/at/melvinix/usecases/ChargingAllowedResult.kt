/*
 * Models whether charging may start: Allowed, or NotAllowed with a reason. Each reason carries the
 * string resource for the error shown and an optional Firebase failure reason.
 */
package at.melvinix.usecases

import at.melvinix.R
import at.melvinix.logging.FirebaseEvent

sealed class ChargingAllowedResult {

    /**
     * Singleton, because the allowed case carries no data.
     */
    object Allowed : ChargingAllowedResult()

    data class NotAllowed(
        val reason: ChargingNotAllowedReason,
    ) : ChargingAllowedResult()

    /**
     * DISABLED reuses the remote-start error text and has no Firebase reason, so
     * firebaseEventError can be null.
     */
    enum class ChargingNotAllowedReason(
        val errorMessageRes: Int,
        val firebaseEventError: FirebaseEvent.QrCodeScannerFailure.Reason?,
    ) {
        REMOTE_START_NOT_ALLOWED(
            errorMessageRes = R.string.qr_scan_error_remote_start_not_allowed,
            firebaseEventError = FirebaseEvent.QrCodeScannerFailure.Reason.REMOTE_START_NOT_ALLOWED,
        ),
        NO_CHARGE_RANGE(
            errorMessageRes = R.string.qr_scan_error_no_charge_range,
            firebaseEventError = FirebaseEvent.QrCodeScannerFailure.Reason.NO_CHARGE_RANGE,
        ),
        DISABLED(
            errorMessageRes = R.string.qr_scan_error_remote_start_not_allowed,
            firebaseEventError = null,
        )
    }
}
