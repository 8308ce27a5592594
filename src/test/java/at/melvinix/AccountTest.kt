/*
 * Runs the account flows of the app under Robolectric against BackendStandIn, which is started
 * fresh before each test and stopped after it. setUp also points HTTPS at the SSL context from the
 * same data folder and registers a browser package, so AppAuth finds a browser to launch. The
 * tests never open that browser. Instead they take the intent it would get, call the server URL it
 * holds directly with redirects off, and feed the Location answer back as the activity result. The
 * helpers build on one another, and each test ends by waiting with idleUntil for repositories,
 * dialogs or web views to reach the expected state.
 */
package at.melvinix

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.Signature
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.melvinix.data.network.b2c.AuthorizationManager
import at.melvinix.data.network.b2c.authorizedUserEmail
import at.melvinix.data.network.esb.request.StartStopChargingSessionRequestBody
import at.melvinix.databinding.ActivityLoginBinding
import at.melvinix.databinding.LayoutDeleteAccountBinding
import at.melvinix.fragment.ChangePaymentInfoDialogFragment
import at.melvinix.fragment.DeleteAccountDialogFragment
import at.melvinix.scanner.BarcodeCaptureActivity
import com.google.android.gms.common.api.CommonStatusCodes
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Path
import java.time.Duration
import java.util.concurrent.CompletableFuture
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.runBlocking
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.EndSessionResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn

/**
 * The account jobs against the stand-in backends: sign in through the OIDC server, register, fetch the
 * signed-in customer, log out and the forced logout on a 401, the refresh of an expired token,
 * change the password, the profile, deleting the account and the reminder of an expired card
 * that leads to the payment page.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Relative to the working directory of the test run; the server reads its data from here and
     * the SSL context is built from it.
     */
    private val data = Path.of("stubs/standin")
    private lateinit var standIn: BackendStandIn

    @Before
    fun setUp() {
        // A new server for each test, so what one test leaves on it, such as a registered account,
        // does not reach the next.
        standIn = BackendStandIn.start(8089, 8443, data)
        // Becomes the default for every HttpsURLConnection created from now on in this JVM,
        // including the ones the helpers below open.
        HttpsURLConnection.setDefaultSSLSocketFactory(BackendStandIn.sslContext(data).socketFactory)
        // AppAuth signs in through a browser: the host has none, so one is installed; the test opens its pages
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // AppAuth reads the signatures of each browser package it considers, so the installed
        // package carries one.
        packages.installPackage(PackageInfo().apply { packageName = "test.browser"; signatures = arrayOf(Signature("01")) })
        // AppAuth finds browsers by resolving a BROWSABLE http VIEW intent and checks each match's
        // filter, which is why the filter names both http and https.
        packages.addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.fromParts("http", "", null)),
            ResolveInfo().apply {
                filter = IntentFilter(Intent.ACTION_VIEW).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
                }
                activityInfo = ActivityInfo().apply { packageName = "test.browser"; name = "Browser" }
            })
    }

    @After
    fun tearDown() = standIn.stop()

    /**
     * Waits until the activity has started something other than MainActivity and returns that
     * intent. Each started activity is taken off Robolectric's queue as it is read, so a later
     * call sees only newer starts.
     */
    private fun nextPage(activity: Activity): Intent {
        var page: Intent? = null
        // Robolectric lists every started activity here, and the splash at times starts the main screen a second
        // time (its update-check collector and its onResume can both hand over): that start is passed by
        idleUntil {
            shadowOf(activity).nextStartedActivityForResult?.intent
                ?.takeIf { it.component?.className != MainActivity::class.java.name }?.also { page = it } != null
        }
        return page!!
    }

    /** The app was created before the browser was installed: AppAuth looks for it again. */
    private fun openLogin(intent: Intent? = null): LoginActivity {
        // setup() takes the activity through create, start and resume, so its views exist and the
        // login button can be clicked.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // The field is private, so it is set by reflection; the new service is built on the
        // application context.
        AuthorizationManager::class.java.getDeclaredField("authService").apply { isAccessible = true }
            .set(activity.authorizationManager, AuthorizationService(activity.application))
        return activity
    }

    /** Taps "log in", lets the sign-in page sign the user in and hands its answer back to the app. */
    private fun signIn(intent: Intent? = null): LoginActivity {
        val activity = openLogin(intent)
        activity.findViewById<View>(R.id.btn_login)!!.performClick()
        val signInPage = nextPage(activity)

        // AppAuth's launch intent carries the serialized request under authRequest, and
        // deserializing it gives back the URL and state the app expects to be answered.
        val request = AuthorizationRequest.jsonDeserialize(signInPage.getStringExtra("authRequest")!!)
        val page = URL(request.toUri().toString()).openConnection() as HttpURLConnection
        // With redirects off, the server's answer stays a redirect, and its Location header can be
        // read instead of followed.
        page.instanceFollowRedirects = false
        // fromUri reads the code and state from that redirect into a response tied to the original
        // request.
        val response = AuthorizationResponse.Builder(request).fromUri(Uri.parse(page.getHeaderField("Location"))).build()
        // Handed back as if the browser flow had ended with RESULT_OK; the app then completes the
        // sign-in and fills loggedInCustomerFlow, which the next line waits for.
        shadowOf(activity).receiveResult(signInPage, Activity.RESULT_OK, response.toIntent())
        idleUntil { activity.customerRepository.loggedInCustomerFlow.value != null }
        return activity
    }

    /** Lets the server's logout page end the session the app asked [activity] to end, and hands its answer back. */
    private fun endSession(activity: Activity) {
        val endPage = nextPage(activity)
        val request = EndSessionRequest.jsonDeserialize(endPage.getStringExtra("authRequest")!!)
        val page = URL(request.toUri().toString()).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        // Only the state is taken from the logout redirect; it goes into the response, which the
        // app matches against its request.
        val redirect = Uri.parse(page.getHeaderField("Location"))
        val response = EndSessionResponse.Builder(request).setState(redirect.getQueryParameter("state")).build()
        shadowOf(activity).receiveResult(endPage, Activity.RESULT_OK, response.toIntent())
    }

    /**
     * The message of the latest dialog, or null when that dialog is not an AlertDialog or shows no
     * message.
     */
    private fun shownMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /** Fills the login screen's register form and sends it. */
    private fun register(password: String, retyped: String): Pair<LoginActivity, ActivityLoginBinding> {
        val activity = openLogin()
        val screen = ActivityLoginBinding.bind(activity.requireViewById<View>(R.id.root_login_layout))
        // Switches the login screen to its register form before that form is filled.
        screen.loginContainer.btnRegisterSwitch.performClick()
        with(screen.registerContainer) {
            registerCardnumber.setText("CZ-PRE-C00003-1")
            registerEmail.setText("new@example.com")
            registerPassword.setText(password)
            registerPasswordConfirm.setText(retyped)
            btnRegister.performClick()
        }
        return activity to screen
    }

    @Test
    fun signInStoresTheUsersTokensAndCloses() {
        val activity = signIn()

        assertEquals(true, activity.isFinishing)
        assertEquals("driver@example.com", activity.authorizationManager.authState?.authorizedUserEmail)
    }

    @Test
    fun scanAskedForBeforeSignInOpensTheScannerWhoseEvseTheLoginScreenStarts() {
        // With this extra set, the login screen goes on to the scanner after sign-in instead of
        // just closing.
        val activity = signIn(Intent(smatricsApp, LoginActivity::class.java).putExtra(LoginActivity.EXTRA_SCAN_AND_CHARGE_AFTER_LOGIN, true))

        val scanner = nextPage(activity)
        assertEquals(BarcodeCaptureActivity::class.java.name, scanner.component?.className)
        // a finishing activity is handed no result
        assertFalse(activity.isFinishing)
        // The scanner's answer is SUCCESS with an EVSE id; the login screen is expected to start
        // the next screen with that id under EXTRA_EVSEID and then finish.
        shadowOf(activity).receiveResult(scanner, CommonStatusCodes.SUCCESS, Intent().putExtra("EXTRA_BARCODE_EVSE_ID", "CZ*PRE*E1002*1"))
        assertEquals("CZ*PRE*E1002*1", shadowOf(activity).nextStartedActivity.getStringExtra("EXTRA_EVSEID"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedInUsersChargeRunsAtTheBackendAndLandsInTheHistory() {
        signIn()
        // Calls the API directly, without going through any screen, after the sign-in above.
        val api = smatricsApp.b2CApi
        val evse = "CZ*PRE*E1002*1"

        runBlocking {
            assertEquals("driver@example.com", api.getCustomerData().customerData.cardHolder?.email)
            val start = api.startChargingSession(StartStopChargingSessionRequestBody(sessionId = "s-1", evseId = evse))
            assertEquals("000", start.statusCode.code)
            // A second start on the same EVSE while s-1 is still running must get 602 rather than
            // 000.
            val busy = api.startChargingSession(StartStopChargingSessionRequestBody(sessionId = "s-2", evseId = evse))
            assertEquals("602", busy.statusCode.code)
            assertEquals("000", api.stopChargingSession(StartStopChargingSessionRequestBody(sessionId = "s-1", evseId = evse)).statusCode.code)
            // The history fetched with months = 0 must hold exactly one entry for this EVSE once
            // s-1 has stopped.
            assertEquals(1, api.getChargingHistory(months = 0).count { it.evseId == evse })
        }
    }

    @Test
    fun signedInCustomerIsFetchedAndStored() {
        val activity = signIn()

        assertEquals("C-1", activity.customerRepository.loggedInCustomerFlow.value?.contractId)
    }

    @Test
    fun logoutFromTheProfileEndsTheSessionAndForgetsTokensAndCustomer() {
        signIn()
        val (main, profile) = openProfile()

        profile.btnLogout.performClick()
        // Logging out first asks for confirmation; the positive button of the latest alert dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        endSession(main)

        // The tokens must already be gone here, while the customer is cleared later, hence the
        // wait on the next line.
        assertNull(main.authorizationManager.authState)
        idleUntil { main.customerRepository.loggedInCustomerFlow.value == null }
    }

    @Test
    fun unauthorizedAnswerSignsOutWithTheLoggedOutDialog() {
        signIn()
        // restarted, the server knows none of the sessions it had: it answers the app's token with 401
        standIn.stop()
        // Same ports and data folder, so the app still reaches the server at the same addresses
        // with a token it no longer knows.
        standIn = BackendStandIn.start(8089, 8443, data)
        val (main, _) = openProfile()

        // After the 401, the app starts ending the session; endSession completes it, and only then
        // is the logged-out message expected.
        endSession(main)
        idleUntil { shownMessage() == main.getString(R.string.dialog_error_logged_out_please_login) }
        assertNull(main.authorizationManager.authState)
        idleUntil { main.customerRepository.loggedInCustomerFlow.value == null }
    }

    @Test
    fun expiredAccessTokenIsRefreshedForTheNextCall() {
        val manager = signIn().authorizationManager
        // the app is left holding an access token that has expired at both ends
        standIn.tokenLifetime = Duration.ZERO
        // needsTokenRefresh makes performActionWithFreshTokens refresh; with a zero lifetime, the
        // access token it gets back has already expired.
        val state = manager.authState!!.apply { needsTokenRefresh = true }
        var expired: String? = null
        state.performActionWithFreshTokens(manager.authService) { token, _, _ -> expired = token }
        idleUntil { expired != null }
        // Stored back, so the app now holds the expired token; the lifetime goes back to five
        // minutes so that the next refresh yields a token that lasts.
        manager.authState = state
        standIn.tokenLifetime = Duration.ofMinutes(5)

        // Runs on a pool thread, so the test thread stays free to wait with idleUntil while the
        // call refreshes and sends.
        val call = CompletableFuture.supplyAsync { runBlocking { smatricsApp.b2CApi.getCustomerData() } }
        idleUntil { call.isDone }
        assertEquals("C-1", call.get().customerData.contractId)
        // A token different from the expired one shows that the call refreshed before sending.
        assertNotEquals(expired, manager.authState?.accessToken)
    }

    @Test
    fun registerRefusesMismatchedPasswordsAndCreatesTheAccountAtTheServer() {
        val (activity, screen) = register("Secret12", "Secret13")
        assertEquals(activity.getString(R.string.error_password_reset_pw_repeat_no_match),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // The mismatch is caught before anything is sent: the button stays enabled and the form
        // web view still shows the new-customer page.
        assertTrue(screen.registerContainer.btnRegister.isEnabled)
        assertEquals(activity.getString(R.string.url_newCustomer), shadowOf(screen.registerContainer.wvRegisterForm).lastLoadedUrl)

        screen.registerContainer.registerPasswordConfirm.setText("Secret12")
        screen.registerContainer.btnRegister.performClick()
        idleUntil { shownMessage() == activity.getString(R.string.register_success_message) }

        // the server holds the account now: the same account again is refused with its message
        register("Secret12", "Secret12")
        idleUntil { shownMessage() == "An account with this email address already exists." }
    }

    @Test
    fun changePasswordOpensTheServersPasswordPage() {
        val activity = openLogin()

        activity.changePassword()

        val request = AuthorizationRequest.jsonDeserialize(nextPage(activity).getStringExtra("authRequest")!!)
        assertEquals("UPDATE_PASSWORD", request.additionalParameters["kc_action"])
        assertEquals("at.melvinix://passwordchanged", request.redirectUri.toString())
    }

    @Test
    fun profileShowsTheCustomersAccountPersonalAndCardData() {
        signIn()
        val (_, profile) = openProfile()

        // Waits for the name to appear; the other fields are then checked at once, on the
        // assumption that they are filled by the same load.
        idleUntil { profile.personalContainer.tvName.text.toString() == "Eva Driver" }
        assertEquals("driver@example.com", profile.profileContainer.tvEmail.text.toString())
        assertEquals("CZ-PRE-C00001-1", profile.profileContainer.tvCardnumber.text.toString())
        assertEquals("4111 **** **** 1111", profile.paymentContainer.tvPaymentNumber.text.toString())
    }

    /** Signed in, the profile's "delete account" tapped; the main screen with the dialog shown. */
    private fun openDeleteDialog(): MainActivity {
        signIn()
        val (main, profile) = openProfile()
        profile.profileContainer.llDeleteAccount.performClick()
        // Waits until the dialog fragment has its view, because the callers then bind to it.
        idleUntil { main.supportFragmentManager.fragments.any { it is DeleteAccountDialogFragment && it.view != null } }
        return main
    }

    @Test
    fun deletingTheAccountRemovesItAtTheServerAndSignsOut() {
        val main = openDeleteDialog()
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<DeleteAccountDialogFragment>().single()

        LayoutDeleteAccountBinding.bind(dialog.requireView()).apply {
            cbDeleteAccount.performClick()
            btnDeleteAccount.performClick()
        }
        // The result appears in the fragment's overlay dialog, whose headline turns to the success
        // title once the deletion has gone through.
        val overlay = dialog.deleteAccountOverlayDialog.dialog as AlertDialog
        val headline = overlay.findViewById<TextView>(R.id.tv_dialog_headline)!!
        idleUntil { headline.text.toString() == main.getString(R.string.delete_account_success_title) }

        // Confirming the success message signs the user out, and the stored customer is then
        // cleared.
        overlay.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { main.customerRepository.loggedInCustomerFlow.value == null }
    }

    @Test
    fun deleteDialogOpenWhenTheScreenIsRecreatedClosesInsteadOfCrashing() {
        val recreated = recreated(openDeleteDialog())
        // The restored screen must end up holding no DeleteAccountDialogFragment.
        idleUntil { recreated.supportFragmentManager.fragments.none { it is DeleteAccountDialogFragment } }
    }

    @Test
    fun expiredCardIsRemindedAndChangeNowOpensThePaymentPage() {
        // The user signed in next is one whose card the server reports as expired.
        standIn.user = "guest@example.com"
        signIn()
        skipOnboarding()
        val main = startMainActivity()

        // Waits for the reminder; its positive button is the change-now action that opens the
        // payment dialog.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is ChangePaymentInfoDialogFragment && it.view != null } }

        val payment = main.supportFragmentManager.fragments.filterIsInstance<ChangePaymentInfoDialogFragment>().single()
        val page = shadowOf(payment.requireView().findViewById<WebView>(R.id.webview))
        idleUntil { page.lastLoadedUrl != null }
        assertEquals(main.getString(R.string.url_changePayment), page.lastLoadedUrl)
        // The payment page must be loaded with the signed-in user's current access token as a
        // Bearer Authorization header.
        assertEquals("Bearer " + main.authorizationManager.authState?.accessToken, page.lastAdditionalHttpHeaders["Authorization"])
    }
}
