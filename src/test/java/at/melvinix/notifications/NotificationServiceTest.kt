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

/** J5: a push message is shown, and tapping it opens the splash with the message's text. */
@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {

    @Test
    fun pushMessageIsShownAndOpensTheSplashWithItsText() {
        shadowOf(smatricsApp).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val message = RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New stations")
            putString("gcm.n.body", "Three more in Brno")
            putString("messageTitle", "New stations")
            putString("messageText", "Three more in Brno are ready to charge.")
        })
        Robolectric.buildService(NotificationService::class.java).create().get().onMessageReceived(message)

        val shown = shadowOf(smatricsApp.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New stations", shadowOf(shown).contentTitle)
        val opens = shadowOf(shown.contentIntent).savedIntent
        assertEquals(SmatricsSplashActivity::class.java.name, opens.component!!.className)
        assertEquals("Three more in Brno are ready to charge.", opens.getStringExtra("messageText"))
    }
}
