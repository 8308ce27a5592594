/*
 * Drives MainActivity under Robolectric through the helpers in MainScreenSupport: onboarding is
 * skipped before each test, then the screen is started directly, from the launcher or from a
 * shortcut intent. Assertions read views, fragments found by MainFragmentType tags, WorkManager
 * and SPUtils. Banners are found by their view tag. Sticky EventBus events are removed after each
 * test so a NoConnectionEvent does not carry into the next one.
 */
package at.melvinix

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkManager
import at.melvinix.data.network.b2c.signedIn
import at.melvinix.databinding.FragmentTrackingBinding
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.Role
import at.melvinix.io.rest.events.NoConnectionEvent
import at.melvinix.util.SPUtils
import de.greenrobot.event.EventBus
import java.nio.file.Path
import java.time.Duration
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import standin.BackendStandIn

/**
 * The main screen: its menu, the no-connection banner, the debug dialog, the shortcuts and
 * the tracking setting.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun setUp() = skipOnboarding()

    @After
    fun tearDown() = EventBus.getDefault().removeAllStickyEvents()

    @Test
    fun menuShowsAccountEntriesWhenSignedInAndHomeChargingOnlyToFleetDrivers() {
        val activity = startMainActivity()
        val menu = activity.menu.binding
        // The order is profile, charge, home-charging section, login; the list is compared against
        // expected visibilities in that same order.
        val entries = listOf(menu.btnProfile, menu.btnCharge, menu.homeChargingSection, menu.llLogin)
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.VISIBLE), entries.map { it.visibility })

        // An auth state alone is not enough: the customer must also be set in the repository
        // before the menu switches over.
        activity.authorizationManager.authState = signedIn(jwtWithEmail("driver@example.com"), 3_600_000)
        runBlocking { activity.customerRepository.setLoggedInCustomer(customer()) }
        idleUntil { menu.btnProfile.visibility == View.VISIBLE }
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), entries.map { it.visibility })

        // Only with the FLEET_DRIVER role does the home-charging section, and its payouts entry,
        // become visible.
        runBlocking { activity.customerRepository.setLoggedInCustomer(customer(Role.FLEET_DRIVER)) }
        idleUntil { menu.homeChargingSection.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, menu.btnHomeChargingPayouts.visibility)
    }

    @Test
    fun menuOpensTheListAndBackTwiceClosesTheApp() {
        val activity = startMainActivity()
        activity.menu.binding.btnList.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.LIST.tag)?.isVisible == true }
        assertEquals(MainActivity.MainFragmentType.LIST, NavUtil.currentlyVisibleFragment)

        // The first back press does not finish the activity; only the second does.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutServerConnectionTheBannerShowsRetriesAndClosingItSchedulesTheRetry() {
        // No active network, together with the sticky event posted before the start, makes the new
        // activity show the server-error banner straight away.
        shadowOf(smatricsApp.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        EventBus.getDefault().postSticky(NoConnectionEvent())
        val activity = startMainActivity()
        val container = activity.requireViewById<ViewGroup>(R.id.container)
        val serverError = activity.getString(R.string.error_server)
        assertTrue(container.shownTexts().contains(serverError))

        val firstBanner = container.findViewWithTag<ViewGroup>(BANNER)!!
        firstBanner.requireViewById<View>(R.id.btnAction).performClick()
        // Tapping the action retries, and the retry's failure puts up a new banner instance, so
        // the test waits until a banner other than the first one is present.
        idleUntil { container.findViewWithTag<ViewGroup>(BANNER).let { it != null && it !== firstBanner } }
        // the first banner's fade-out ends and takes only itself away
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(container.findViewWithTag<ViewGroup>(BANNER)!!.shownTexts().contains(serverError))

        container.requireViewById<View>(R.id.btnClose).performClick()
        // Closing the banner starts retryOperatorsCallJob, and the test waits for that job to
        // become active.
        idleUntil { activity.retryOperatorsCallJob?.isActive == true }
    }

    @Test
    fun bannerShownWhileTheServerIsDownGoesWithARetryOnceItIsUp() {
        // Started from the launcher with no backend running, so the banner appears.
        val activity = startFromLauncher()
        val container = activity.requireViewById<ViewGroup>(R.id.container)
        idleUntil { container.findViewWithTag<ViewGroup>(BANNER) != null }

        val standIn = BackendStandIn.start(8089, 8443, Path.of("stubs/standin"))
        try {
            container.findViewWithTag<ViewGroup>(BANNER)!!.requireViewById<View>(R.id.btnAction).performClick()
            // Uses a longer 20-second limit and ends once at least one operator row is stored in
            // the database.
            idleUntil(20) { runBlocking { smatricsApp.smatricsDatabase.operatorDao().countOperators() } > 0 }
            assertNull(container.findViewWithTag<ViewGroup>(BANNER))

            // the recreated main screen finds the sticky event again, and drops its banner once connected
            val recreated = recreated(activity)
            idleUntil { recreated.requireViewById<ViewGroup>(R.id.container).findViewWithTag<ViewGroup>(BANNER) == null }
        } finally {
            // Stopped in finally so the server does not outlive a failing test.
            standIn.stop()
        }
    }

    @Test
    fun tenQuickLogoTapsOpenTheDebugDialogWhoseRefreshReloadsTheStations() {
        SPUtils.setReducedLocationsLoadDone()
        val activity = startMainActivity()
        // Ten quick taps on the toolbar logo, with the looper idled only afterwards.
        repeat(10) { activity.requireViewById<View>(R.id.toolbar_logo).performClick() }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The dialog's positive button must enqueue the unique work "reducedLocations".
        idleUntil { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("reducedLocations").get().isNotEmpty() }
    }

    @Test
    fun favouritesShortcutOpensTheFavouritesList() {
        val activity = startMainActivity(Intent(smatricsApp, MainActivity::class.java).setAction("android.intent.action.shortcutfavorites"))
        idleUntil { activity.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.FAVORITES.tag)?.isVisible == true }
        assertEquals(MainActivity.MainFragmentType.FAVORITES, NavUtil.currentlyVisibleFragment)
        // The test expects the shortcut's action to be replaced by an empty string once it has
        // been handled.
        assertEquals("", activity.intent.action)
    }

    @Test
    fun settingsEntryOpensTheTrackingSwitchWhichStoresTheConsent() {
        // Stored as false first, so the switch starts unchecked and the click turns it on.
        SPUtils.setTrackingConsentGranted(false)
        val activity = startMainActivity()
        activity.menu.binding.btnSettings.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.TRACKING.tag)?.view != null }
        val tracking = FragmentTrackingBinding.bind(
            activity.supportFragmentManager.findFragmentByTag(MainActivity.MainFragmentType.TRACKING.tag)!!.requireView()
        ).switchTracking
        assertFalse(tracking.isChecked)

        tracking.performClick()
        // The click alone stores the consent, without any idling.
        assertTrue(SPUtils.getTrackingConsentGranted())
    }

    private companion object {
        const val BANNER = "PermanentBannerParentLayout"
    }

    /**
     * Builds a token in header.payload.signature form: JSON header and payload, each
     * Base64url-encoded without padding, followed by the literal text "signature".
     */
    private fun jwtWithEmail(email: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: String) = encoder.encodeToString(json.toByteArray())
        return part("""{"alg":"none"}""") + "." + part("""{"email":"$email"}""") + ".signature"
    }

    /**
     * With no roles given, the role list is empty; the payment string is the only non-null text
     * field after the first three.
     */
    private fun customer(vararg roles: Role) = Customer(
        1, "P100", "4711", null, null, null, null, null, "DIRECT_DEBIT", null, null, null, roles.toList()
    )
}
