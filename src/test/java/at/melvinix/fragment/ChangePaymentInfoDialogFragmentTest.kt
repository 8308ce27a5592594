/*
 * Opens the profile against StandInB2C and taps change payment. It then checks that the dialog's
 * WebView loaded the payment URL from resources, with an Authorization header built from the
 * activity's current access token. The WebView's Robolectric shadow records the last URL and
 * headers passed to it, which the assertions read. The backend is stopped after the test.
 */
package at.melvinix.fragment

import android.view.View
import android.webkit.WebView
import at.melvinix.R
import at.melvinix.idleUntil
import at.melvinix.openProfile
import at.melvinix.ui.StandInB2C
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile's "change payment" shows the payment page, loaded with the signed-in user's token. */
@RunWith(RobolectricTestRunner::class)
class ChangePaymentInfoDialogFragmentTest {

    private val backend = StandInB2C()

    @After
    fun tearDown() = backend.stop()

    @Test
    fun profilesChangePaymentLoadsThePaymentPageWithTheUsersToken() {
        val (main, profile) = openProfile()
        // The payment container shows only once the profile has loaded, so the click waits for it.
        idleUntil { profile.paymentContainer.root.visibility == View.VISIBLE }

        profile.paymentContainer.llChangePayment.performClick()
        // The dialog is added asynchronously; waiting for its view makes sure the WebView exists
        // before it is looked up.
        idleUntil { main.supportFragmentManager.fragments.any { it is ChangePaymentInfoDialogFragment && it.view != null } }
        val payment = main.supportFragmentManager.fragments.filterIsInstance<ChangePaymentInfoDialogFragment>().single()
        val page = shadowOf(payment.requireView().findViewById<WebView>(R.id.webview))
        assertEquals(main.getString(R.string.url_changePayment), page.lastLoadedUrl)
        assertEquals("Bearer " + main.authorizationManager.authState?.accessToken, page.lastAdditionalHttpHeaders["Authorization"])
    }
}
