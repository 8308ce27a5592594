package at.melvinix

import android.content.DialogInterface
import android.content.pm.ShortcutManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import at.melvinix.data.network.esb.model.StatusCodeFromNetwork
import at.melvinix.data.network.esb.response.ChargingSessionStartStopResponse
import at.melvinix.io.rest.events.ChargeCancelledEvent
import de.greenrobot.event.EventBus
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn

/** J23-J25 and J10: the charging screen at an EVSE of the stand-in POI backend. */
@RunWith(RobolectricTestRunner::class)
class StartStopActivityTest {

    private val evseId = "CZ*PRE*E1001*1"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var standIn: BackendStandIn

    @Before
    fun setUp() {
        standIn = BackendStandIn.start(8089, 8443, Path.of("stubs/standin"))
    }

    @After
    fun tearDown() = standIn.stop()

    private fun waitFor(what: String, condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun openScreen(): StartStopActivity {
        val activity = Robolectric.buildActivity(StartStopActivity::class.java, StartStopActivity.createStartIntent(app, evseId)).setup().get()
        waitFor("the station") { activity.binding.tvTitle.text.isNotEmpty() }
        return activity
    }

    @Test
    fun acceptedStartStoresTheChargeShowsStopAndChecksTheBattery() {
        val activity = openScreen()
        activity.onStartSessionRequestSuccess(ChargingSessionStartStopResponse("OK", StatusCodeFromNetwork("000"), "session-1"))
        waitFor("the stored charge") { activity.chargingProcessRepository.currentChargingProcess.value?.uuId == "session-1" }
        waitFor("the stop button") { activity.binding.vsStartStopLoading.displayedChild == 1 }
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "at.melvinix.action.CHECK_BATTERY" })
        assertEquals(listOf("SHORTCUT_ID_CURRENT_CHARGE"), app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.map { it.id })
    }

    @Test
    fun stopEndsTheChargeAndShowsStartAgain() {
        val activity = openScreen()
        runBlocking { activity.chargingProcessRepository.startChargingProcess(evseId, "session-2", null) }
        waitFor("the stop button") { activity.binding.vsStartStopLoading.displayedChild == 1 }

        activity.binding.ibStopLoading.performClick()
        waitFor("the stopped dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        waitFor("the removed charge") { activity.chargingProcessRepository.currentChargingProcess.value == null }
        waitFor("the start button") { activity.binding.vsStartStopLoading.displayedChild == 0 }
    }

    @Test
    fun endedChargeResetsTheScreen() {
        val activity = openScreen()
        runBlocking { activity.chargingProcessRepository.startChargingProcess(evseId, "session-3", null) }
        waitFor("the stop button") { activity.binding.vsStartStopLoading.displayedChild == 1 }

        EventBus.getDefault().post(ChargeCancelledEvent(evseId))
        waitFor("the reset") { activity.binding.vsStartStopLoading.displayedChild == 0 }
        assertEquals("0 h 00 min", activity.binding.tvChargingDurationTime.text.toString())
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.charge_cancelled), dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }

    @Test
    fun batteryNotificationOpensTheScreenWithTheBatteryWarning() {
        Robolectric.buildActivity(StartStopActivity::class.java, StartStopActivity.createFromBatteryIntent(app, true)).setup()
        val messages = ShadowDialog.getShownDialogs().map { (it as AlertDialog).findViewById<TextView>(android.R.id.message)?.text.toString() }
        assertTrue(app.getString(R.string.battery_level_critical) in messages)
    }
}
