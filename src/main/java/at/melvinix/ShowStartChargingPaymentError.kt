package at.melvinix

import android.view.View

/**
 * Shows the payment information error dialog and re-enables the button.
 */
internal fun StartStopActivity.showStartChargingPaymentError() {
    showChangePaymentInformationDialog(R.string.error_start_charge_cause_payment)
    // Button and spinner are reset so the screen stops looking busy.
    enableDisableButton(true)
    binding.toolbar.progressSpinner.visibility = View.GONE
}
