/*
 * Builds the splash activity from the launcher intent with push-message extras, then follows it
 * until it starts the next activity.
 */
package at.melvinix

import at.melvinix.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher's splash keeps a push message's text and, with no forced update, hands over to the main screen. */
@RunWith(RobolectricTestRunner::class)
class SmatricsSplashActivityTest {

    @Test
    fun launcherSplashKeepsThePushMessageAndOpensTheMainScreen() {
        // The extras sit on the same intent that is passed to buildActivity below, so the splash
        // sees them in onCreate.
        val launch = smatricsApp.packageManager.getLaunchIntentForPackage(smatricsApp.packageName)!!
            .putExtra("messageTitle", "Maintenance").putExtra("messageText", "Tonight from 1 to 3")
        val splash = Robolectric.buildActivity(SmatricsSplashActivity::class.java, launch).setup().get()
        // The message is read right after setup(), before any hand-over, so it must already be
        // stored during creation.
        assertEquals("Maintenance", SPUtils.getNotificationMessageToShow()!!.title)

        // peekNextStartedActivity leaves the intent queued, so the next line can still consume it
        // with nextStartedActivity.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
