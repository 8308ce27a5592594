/*
 * Sends ACTION_BATTERY_LOW and ACTION_BATTERY_OKAY broadcasts to the app and reads the results
 * from Robolectric's shadow NotificationManager. The low-battery notice must appear only while the
 * charging-process repository holds a current process, and a later okay broadcast must remove it
 * again.
 */
package at.melvinix

import android.app.NotificationManager
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** While charging, a low battery is announced; an okay battery takes the notice back. */
@RunWith(RobolectricTestRunner::class)
class BatteryLevelReceiverTest {

    @Test
    fun lowBatteryWhileChargingNotifiesAndOkayBatteryCancels() {
        val notifications = shadowOf(smatricsApp.getSystemService(NotificationManager::class.java))
        smatricsApp.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW))
        idleUntil { true }
        assertEquals(0, notifications.size())

        // The station and session strings only need to give the repository a current process.
        runBlocking { smatricsApp.chargingProcessRepository.startChargingProcess("CZ*PRE*E1001*1", "session-1") }
        // The receiver decides from currentChargingProcess, so the test waits for that value to be
        // set before it sends the next broadcast.
        idleUntil { smatricsApp.chargingProcessRepository.currentChargingProcess.value != null }
        smatricsApp.sendBroadcast(Intent(Intent.ACTION_BATTERY_LOW))
        // Both waits poll by idling the main looper and sleeping, for up to ten seconds, until
        // notification id 1337 appears or is gone.
        idleUntil { notifications.getNotification(1337) != null }
        assertEquals(smatricsApp.getString(R.string.battery_level_critical), shadowOf(notifications.getNotification(1337)).contentTitle)

        smatricsApp.sendBroadcast(Intent(Intent.ACTION_BATTERY_OKAY))
        idleUntil { notifications.getNotification(1337) == null }
        assertNull(notifications.getNotification(1337))
    }
}
