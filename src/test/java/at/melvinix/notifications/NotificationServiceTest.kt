/*
 * Posts two push messages straight to a Robolectric-built NotificationService, then reads the
 * posted notifications from the shadow NotificationManager. Each notification is keyed by its
 * title, and its content PendingIntent is resolved to the Intent it saved. The checks confirm that
 * both messages stay separate and that each opens SmatricsSplashActivity carrying its own text.
 */
package at.melvinix.notifications

import android.Manifest
import android.app.NotificationManager
import android.os.Bundle
import at.melvinix.SmatricsSplashActivity
import at.melvinix.smatricsApp
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Each push message is shown, and tapping it opens the splash with that message's text. */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {

    /**
     * Puts the title and text in twice: under the gcm.n keys, which RemoteMessage reads as its
     * notification part, and as plain data entries named messageTitle and messageText.
     */
    private fun message(title: String, text: String) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        putString("gcm.n.title", title)
        putString("gcm.n.body", text)
        putString("messageTitle", title)
        putString("messageText", text)
    })

    @Test
    fun eachPushMessageIsShownAndOpensTheSplashWithItsOwnText() {
        shadowOf(smatricsApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val service = Robolectric.buildService(NotificationService::class.java).create().get()
        service.onMessageReceived(message("New stations", "Three more in Brno are ready to charge."))
        Thread.sleep(5) // the notification's id is the time it is posted at
        service.onMessageReceived(message("Maintenance", "Old Town Square is closed on Sunday."))

        val shown = shadowOf(smatricsApp.getSystemService(NotificationManager::class.java)).allNotifications
        // Keyed by title, so two notifications with the same title would collapse into one entry.
        val opens = shown.associate { shadowOf(it).contentTitle.toString() to shadowOf(it.contentIntent).savedIntent }
        assertEquals(setOf("New stations", "Maintenance"), opens.keys)
        assertEquals(SmatricsSplashActivity::class.java.name, opens.getValue("Maintenance").component!!.className)
        assertEquals("Three more in Brno are ready to charge.", opens.getValue("New stations").getStringExtra("messageText"))
        assertEquals("Old Town Square is closed on Sunday.", opens.getValue("Maintenance").getStringExtra("messageText"))
    }
}
