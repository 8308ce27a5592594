package at.melvinix.logging

import android.os.Bundle
import androidx.core.os.bundleOf

/**
 * Represents all possible FirebaseEvents.
 *
 * @property eventId The Firebase event id.
 */
sealed class FirebaseEvent(val eventId: String) {

    /**
     * The help section was opened.
     *
     * @property source The [HelpOpen] screen that called open.
     */
    data class HelpOpen(val source: Source) : FirebaseEvent("Help_Open") {
        /**
         * The sourceId string is the logged value. The enum name is never sent, so only the string
         * has to stay stable.
         */
        enum class Source(val sourceId : String){
            MENU("menu"),
            QR_CODE_SCAN("qrscan")
        }
        companion object {
            /**
             * This is the only key HelpOpen puts in its Bundle, and it is always present.
             */
            const val PARAM_KEY_SOURCE = "source"
        }
    }

    /**
     * The automatic logout has been executed.
     *
     * @property requestUrl Request URL/endpoint.
     * @property httpCode HTTP response code from request.
     */
    data class LogoutAuto(
        val requestUrl: String? = null,
        val httpCode: String? = null
    ) : FirebaseEvent("Logout_Auto") {
        companion object {
            /**
             * Both keys are optional in the Bundle and appear only for non-null fields.
             */
            const val PARAM_KEY_REQUEST_URL = "request_url"
            const val PARAM_KEY_HTTP_CODE = "http_code"
        }
    }

    /**
     * The Qr code scan has failed.
     *
     * @property reason The reason for failure response from qr code scan.
     * @property link The scanned link.
     * @property tariff Tariff to use.
     */
    data class QrCodeScannerFailure(
        val reason: Reason,
        val link: String? = null,
        val tariff: String? = null
    ) : FirebaseEvent("QRCodeScanner_Failure") {
        /**
         * The reasonId, not the enum constant name, is what params sends under PARAM_KEY_ERROR.
         * Renaming a constant leaves the logged value unchanged, but editing the string changes
         * it.
         */
        enum class Reason(val reasonId: String){
            EVSE_NOT_FOUND("evse_not_found"),
            LOCATION_NOT_FOUND("location_not_found"),
            REMOTE_START_NOT_ALLOWED("remote_start_not_allowed"),
            NO_CHARGE_RANGE("no_charge_range"),
            INVALID_LINK("invalid_link")
        }
        companion object {
            /**
             * The key is "error" even though the property is named reason. It carries reasonId.
             */
            const val PARAM_KEY_ERROR = "error"
            const val PARAM_KEY_LINK = "link"
            const val PARAM_KEY_TARIFF = "tariff"
        }
    }

    /**
     * The token refresh has failed.
     *
     * @property tokenExists If token for api exists.
     * @property tokenValidUntil Token valid until timestamp.
     * @property error Error from refresh function.
     * @property errorDescription Error description from refresh function.
     */
    data class TokenRefreshFailure(
        val tokenExists: String? = null,
        val tokenValidUntil: String? = null,
        val error: String? = null,
        val errorDescription: String? = null
    ) : FirebaseEvent("TokenRefresh_Failure") {
        companion object {
            /**
             * These strings become the Bundle keys built by params. Changing one changes the
             * parameter name on every TokenRefreshFailure event.
             */
            const val PARAM_KEY_TOKEN_EXISTS = "tokenExists"
            const val PARAM_KEY_TOKEN_VALID_UNTIL = "tokenValidUntil"
            const val PARAM_KEY_TOKEN_REFRESH_ERROR = "tokenRefreshError"
            const val PARAM_KEY_TOKEN_REFRESH_ERROR_DESCRIPTION = "tokenRefreshErrorDescription"
        }
    }

    /**
     * The contact screen was opened.
     */
    data object ContactOpen : FirebaseEvent("Contact_Open")

    /**
     * The current charging notifications screen was opened.
     */
    data object CurrentNotificationsOpen : FirebaseEvent("CurrentNotifications_Open")

    /**
     * The favorites screen was opened.
     */
    data object FavoritesOpen : FirebaseEvent("Favorites_Open")

    /**
     * The feedback section was opened.
     */
    data object FeedbackOpen : FirebaseEvent("Feedback_Open")

    /**
     * The (map) filter section was opened.
     */
    data object FilterOpen : FirebaseEvent("Filter_Open")

    /**
     * The history charge screen was opened.
     */
    data object HistoryOpen : FirebaseEvent("History_Open")

    /**
     * The home charging screen was opened.
     */
    data object HomeChargingOpen : FirebaseEvent("HomeCharging_Open")

    /**
     * The list view was opened.
     * Event.id: ListView_Open
     */
    data object ListViewOpen : FirebaseEvent("ListView_Open")

    /**
     * The home charging payouts screen was opened.
     */
    data object HomeChargingPayoutsOpen : FirebaseEvent("Payouts_Open")

    /**
     * The month overview of the home charging payouts was opened.
     */
    data object HomeChargingPayoutsOpenMonthOverview : FirebaseEvent("AtHomeSessions_Open")

    /**
     * The charging point legend was opened.
     */
    data object LegendOpen : FirebaseEvent("Legend_Open")

    /**
     * The location button was pressed on the map.
     */
    data object LocationButtonTap : FirebaseEvent("LocationButton_Tap")

    /**
     * The location screen was opened.
     * Event.id: LocationScreen_Open
     */
    data object LocationScreenOpen : FirebaseEvent("LocationScreen_Open")

    /**
     * The map view was opened.
     * Event.id: MapView_Open
     */
    data object MapViewOpen : FirebaseEvent("MapView_Open")

    /**
     * The news screen was opened.
     */
    data object NewsOpen : FirebaseEvent("News_Open")

    /**
     * The product overview screen was opened.
     */
    data object ProductsOpen : FirebaseEvent("Products_Open")

    /**
     * The profile overview screen was opened.
     */
    data object ProfileOpen : FirebaseEvent("Profile_Open")

    /**
     * The qr code scanner was opened.
     */
    data object QrCodeScannerOpen : FirebaseEvent("QRCodeScanner_Open")

    /**
     * The qr code scanner request was successful.
     */
    data object QrCodeScannerSuccess : FirebaseEvent("QRCodeScanner_Success")

    /**
     * The search was confirmed.
     */
    data object SearchConfirm : FirebaseEvent("Search_Confirm")

    /**
     * The search section was opened.
     */
    data object SearchOpen : FirebaseEvent("Search_Open")

    /**
     * The charging point functionality was opened.
     */
    data object StartStopOpen : FirebaseEvent("StartStop_Open")

    /**
     * The event parameters, or null if the event has none.
     */
    val params: Bundle? get() = when (this) {
        is HelpOpen -> bundleOf(
            HelpOpen.PARAM_KEY_SOURCE to source.sourceId
        )
        is QrCodeScannerFailure -> bundleOf(
            QrCodeScannerFailure.PARAM_KEY_ERROR to reason.reasonId
        ).apply {
            // The error key is always present, while link and tariff are added only when non-null.
            // A failure with neither still carries exactly one parameter.
            link?.let { putString(QrCodeScannerFailure.PARAM_KEY_LINK, it) }
            tariff?.let { putString(QrCodeScannerFailure.PARAM_KEY_TARIFF, it) }
        }
        is LogoutAuto -> Bundle().apply {
            // Null values are skipped rather than stored, so a LogoutAuto with no fields still
            // yields an empty Bundle, never null. Only the objects without parameters reach the
            // null branch below.
            requestUrl?.let { putString(LogoutAuto.PARAM_KEY_REQUEST_URL, it) }
            httpCode?.let { putString(LogoutAuto.PARAM_KEY_HTTP_CODE, it) }
        }
        is TokenRefreshFailure -> Bundle().apply {
            // Each field is an independent optional key. A missing token or error leaves its key
            // out of the Bundle instead of writing a null value.
            tokenExists?.let { putString(TokenRefreshFailure.PARAM_KEY_TOKEN_EXISTS, it) }
            tokenValidUntil?.let { putString(TokenRefreshFailure.PARAM_KEY_TOKEN_VALID_UNTIL, it) }
            error?.let { putString(TokenRefreshFailure.PARAM_KEY_TOKEN_REFRESH_ERROR, it) }
            errorDescription?.let { putString(TokenRefreshFailure.PARAM_KEY_TOKEN_REFRESH_ERROR_DESCRIPTION, it) }
        }

        else -> null
    }
}
