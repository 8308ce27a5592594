package at.melvinix.fragment

import android.os.Looper
import android.webkit.WebView
import at.melvinix.LoginActivity
import at.melvinix.R
import at.melvinix.data.network.b2c.signedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J35: "change payment" shows the payment page, loaded with the signed-in user's token. */
@RunWith(RobolectricTestRunner::class)
class ChangePaymentInfoDialogFragmentTest {

    @Test
    fun paymentPageLoadsWithTheUsersToken() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.authorizationManager.authState = signedIn("token-1", validForMillis = 600_000)

        val dialog = ChangePaymentInfoDialogFragment()
        dialog.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()

        val page = shadowOf(dialog.requireView().findViewById<WebView>(R.id.webview))
        assertEquals(activity.getString(R.string.url_changePayment), page.lastLoadedUrl)
        assertEquals("Bearer token-1", page.lastAdditionalHttpHeaders["Authorization"])
    }
}
