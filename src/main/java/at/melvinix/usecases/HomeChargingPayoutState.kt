/*
 * Maps payout status strings onto a fixed set of states, each paired with a label resource and a
 * status colour for display.
 */
package at.melvinix.usecases

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import at.melvinix.R
import at.melvinix.ui.theme.color_status_blue
import at.melvinix.ui.theme.color_status_gray
import at.melvinix.ui.theme.color_status_green
import at.melvinix.ui.theme.color_status_red

enum class HomeChargingPayoutState(@StringRes val stringResId: Int, val color: Color) {
    NEW(R.string.charging_at_home_payout_state_new, color_status_gray),
    APPROVED(R.string.charging_at_home_payout_state_approved, color_status_blue),
    PAID_OUT(R.string.charging_at_home_payout_state_paid_out, color_status_green),
    FAILED(R.string.charging_at_home_payout_state_failed, color_status_red),
    EXPIRED(R.string.charging_at_home_payout_state_expired, color_status_gray),
    ONGOING(R.string.charging_at_home_payout_state_ongoing, color_status_gray);

    companion object {
        /**
         * Matches exact, case-sensitive strings: TRANSMITTED and IGNORED both give PAID_OUT,
         * NOT_APPROVED gives EXPIRED, and anything else, including "ONGOING", gives null, so
         * ONGOING is never produced here.
         */
        fun tryParse(state: String): HomeChargingPayoutState? = when (state) {
            "NEW" -> NEW
            "APPROVED" -> APPROVED
            "TRANSMITTED" -> PAID_OUT
            "ERROR" -> FAILED
            "IGNORED" -> PAID_OUT
            "NOT_APPROVED" -> EXPIRED
            else -> null
        }
    }
}
