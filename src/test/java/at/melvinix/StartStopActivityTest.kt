/*
 * Drives the charging screen StartStopActivity against a StandInB2C backend. Each test opens the
 * screen for an EVSE and waits for it to load. Then it clicks start or stop, or changes state from
 * outside, and checks the dialogs, the view switcher's child, the repository's current charging
 * process and, through the POI API, what the backend reports. The driver's location is set before
 * each test and cleared after it, and tearDown stops any backend that openScreen created. waitFor
 * is the single waiting loop; it idles the main looper between checks so that posted UI work runs.
 */
package at.melvinix

import android.content.DialogInterface
import android.content.pm.ShortcutManager
import android.location.Location
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.melvinix.data.network.poi.model.EvseIdsRequest
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.di.NetworkModule
import at.melvinix.fragment.ChangePaymentInfoDialogFragment
import at.melvinix.io.rest.events.ChargeCancelledEvent
import at.melvinix.ui.StandInB2C
import at.melvinix.util.LastKnownLocationProvider
import de.greenrobot.event.EventBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The charging screen at an EVSE of the stand-in backends, signed in there as its driver. */
@RunWith(RobolectricTestRunner::class)
class StartStopActivityTest {

    private val evseId = "CZ*PRE*E1001*1"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This is lateinit because only openScreen creates it. tearDown checks isInitialized so that a
     * test that never opens the screen does not fail there.
     */
    private lateinit var backend: StandInB2C
    /**
     * Built directly from NetworkModule's provider functions, outside injection, so the tests can
     * ask the backend for an EVSE's status independently of what the screen shows.
     */
    private val poiApi by lazy { NetworkModule.providePoiApi(NetworkModule.providePoiApiOkHttpClient(app), NetworkModule.provideGsonConverterFactory()) }

    @Before
    fun setUp() {
        // the driver stands at the station (LOC-1)
        LastKnownLocationProvider.lastKnownLocation = Location("test").apply { latitude = 50.0875; longitude = 14.4213 }
    }

    @After
    fun tearDown() {
        // The location lives in a static field and would otherwise carry over into later tests in
        // the same JVM.
        LastKnownLocationProvider.lastKnownLocation = null
        if (::backend.isInitialized) backend.stop()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is 10 s after the first call and is fixed for the whole wait.
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // The deadline is checked only after one more idle and condition check, so a condition
            // that becomes true at the last moment still passes. Otherwise check throws
            // IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            // The pause gives work on other threads time to progress between two idles of the main
            // looper.
            Thread.sleep(20)
        }
    }

    /** Signed in as [user], the screen as a plug's charge button opens it, once its EVSE's status is loaded. */
    private fun openScreen(evse: String = evseId, user: String = "driver@example.com"): StartStopActivity {
        // The backend is created before the activity, so the screen's first requests already see
        // this user.
        backend = StandInB2C(user)
        val activity = Robolectric.buildActivity(StartStopActivity::class.java, StartStopActivity.createStartIntent(app, evse)).setup().get()
        // Every test clicks only after both conditions hold: the EVSE is loaded and the start
        // button is enabled.
        waitFor("the station") { activity.evse != null && activity.binding.ibStartLoading.isEnabled }
        return activity
    }

    private fun startCharge(activity: StartStopActivity) {
        activity.binding.ibStartLoading.performClick()
        // Child 1 of the switcher is the stop side and child 0 the start side; the tests below
        // rely on this mapping.
        waitFor("the stop button") { activity.binding.vsStartStopLoading.displayedChild == 1 }
    }

    @Test
    fun startButtonStartsTheChargeAtTheBackendAndShowsItCharging() {
        val activity = openScreen()
        startCharge(activity)

        assertEquals(evseId, activity.chargingProcessRepository.currentChargingProcess.value?.evseId)
        // The status comes straight from the backend, not from the screen, so it shows that the
        // start request reached the backend.
        assertEquals(EvseStatus.CHARGING, runBlocking { poiApi.getStatusForEvseIds(EvseIdsRequest(listOf(evseId))).single().status })
        assertTrue(app.getString(R.string.state_charging) in activity.binding.plugs.shownTexts())
        // Starting a charge sends the battery-check action, the one BatteryLevelReceiver is
        // registered for.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "at.melvinix.action.CHECK_BATTERY" })
        // The list must equal exactly this one id, so any extra dynamic shortcut also fails.
        assertEquals(listOf("SHORTCUT_ID_CURRENT_CHARGE"), app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map { it.id })
    }

    @Test
    fun stopButtonEndsTheChargeAtTheBackendWhoseHistoryHoldsIt() {
        val activity = openScreen()
        startCharge(activity)
        // A click before the button is enabled could be ignored, so the test waits for it.
        waitFor("the buttons") { activity.binding.ibStopLoading.isEnabled }

        activity.binding.ibStopLoading.performClick()
        waitFor("the stopped dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        waitFor("the removed charge") { activity.chargingProcessRepository.currentChargingProcess.value == null }
        waitFor("the start button") { activity.binding.vsStartStopLoading.displayedChild == 0 }
        // The count must be exactly 1, so a missing history entry fails and so does a duplicated
        // one.
        assertEquals(1, runBlocking { activity.b2CApi.getChargingHistory(months = 0) }.count { it.evseId == evseId })
    }

    @Test
    fun stopWithoutTheBackendKeepsTheChargeAndShowsTheError() {
        val activity = openScreen()
        startCharge(activity)
        waitFor("the buttons") { activity.binding.ibStopLoading.isEnabled }
        // The backend is stopped after the charge has started, so only the stop request fails.
        backend.stop()

        activity.binding.ibStopLoading.performClick()
        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString()
        assertEquals(app.getString(R.string.error_alert), message)
        // After the failure the charge is still current and the switcher stays on the stop side.
        assertEquals(evseId, activity.chargingProcessRepository.currentChargingProcess.value?.evseId)
        assertEquals(1, activity.binding.vsStartStopLoading.displayedChild)
    }

    @Test
    fun startOnAnOccupiedEvseShowsTheBackendsErrorAsItsMessage() {
        val activity = openScreen("CZ*PRE*E1001*2")
        activity.binding.ibStartLoading.performClick()

        waitFor("the error") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString()
        // The dialog text is the localized text for the backend's code, with the code appended in
        // parentheses.
        assertEquals(app.getString(R.string.OICP_602) + " (602)", message)
        assertNull(activity.chargingProcessRepository.currentChargingProcess.value)
    }

    @Test
    fun blockedCardOffersChangingThePaymentInsteadOfStarting() {
        // A different signed-in user, whose start ends in the blocked-card note instead of a
        // charge.
        val activity = openScreen(user = "guest@example.com")
        activity.binding.ibStartLoading.performClick()

        waitFor("the note") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.profile_credit_card_blocked), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button opens ChangePaymentInfoDialogFragment in this activity's fragment
        // manager.
        waitFor("the payment page") { activity.supportFragmentManager.fragments.any { it is ChangePaymentInfoDialogFragment } }
        assertNull(activity.chargingProcessRepository.currentChargingProcess.value)
    }

    @Test
    fun endedChargeResetsTheScreen() {
        val activity = openScreen()
        // The process is started through the repository, not the button, so only the screen's
        // reaction to repository state is tested.
        runBlocking { activity.chargingProcessRepository.startChargingProcess(evseId, "session-3", null) }
        waitFor("the stop button") { activity.binding.vsStartStopLoading.displayedChild == 1 }

        // The charge is ended by an event on the default EventBus, not by a backend call.
        EventBus.getDefault().post(ChargeCancelledEvent(evseId))
        waitFor("the reset") { activity.binding.vsStartStopLoading.displayedChild == 0 }
        assertEquals("0 h 00 min", activity.binding.tvChargingDurationTime.text.toString())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.charge_cancelled), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun batteryNotificationOpensTheScreenWithTheBatteryWarning() {
        // No waitFor here: the warning must already be shown when setup() returns. No backend is
        // created, so tearDown skips stopping one.
        Robolectric.buildActivity(StartStopActivity::class.java, StartStopActivity.createFromBatteryIntent(app, true)).setup()
        // All shown dialogs are searched, not just the latest one, because another dialog may
        // appear after the warning.
        val messages = ShadowDialog.getShownDialogs().map { (it as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString() }
        assertTrue(app.getString(R.string.battery_level_critical) in messages)
    }
}
