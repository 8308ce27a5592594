package at.melvinix

import android.view.View

/**
 * Shows the credit card expired dialog and re-enables the button.
 */
internal fun StartStopActivity.showCreditCardExpiredError() {
    showChangePaymentInformationDialog(R.string.profile_credit_card_expired_message)
    // Reset as with other payment errors, so the user can act again.
    enableDisableButton(true)
    binding.toolbar.progressSpinner.visibility = View.GONE
}
