/*
 * Turns incoming Firebase messages that carry a notification part into local notifications on the
 * general channel. onMessageReceived takes the title and body from that part. It copies up to
 * three optional data values into an intent for SmatricsSplashActivity and wraps it in an
 * immutable PendingIntent that opens when the notification is tapped. Messages with only data show
 * nothing.
 */
package at.melvinix.notifications

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import at.melvinix.R
import at.melvinix.SmatricsSplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class NotificationService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        message.notification?.let { notification ->
            val context = this

            val notificationBuilder = NotificationCompat.Builder(applicationContext, Channel.GENERAL.id)
                .setSmallIcon(R.drawable.logo_closing)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
                .setAutoCancel(true)

            val intent = Intent(context, SmatricsSplashActivity::class.java)
            // Each value is copied only if its key is present, so the splash activity gets an
            // extra only when the sender set it.
            message.data[FIREBASE_MESSAGE_KEY_PREVENT_POI_REFRESH]?.let { value ->
                intent.putExtra(FIREBASE_MESSAGE_KEY_PREVENT_POI_REFRESH, value)
            }
            message.data[FIREBASE_MESSAGE_KEY_TITLE]?.run {
                intent.putExtra(FIREBASE_MESSAGE_KEY_TITLE, this)
            }
            message.data[FIREBASE_MESSAGE_KEY_TEXT]?.run {
                intent.putExtra(FIREBASE_MESSAGE_KEY_TEXT, this)
            }
            // Cutting the millis to Int can wrap or go negative. Two messages in the same
            // millisecond share an id, and the later one replaces the earlier.
            val id = System.currentTimeMillis().toInt()
            // Android 12 and later require an explicit mutability flag here. The id as request code
            // gives each notification its own intent and extras.
            val pendingIntent: PendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE)
            notificationBuilder.setContentIntent(pendingIntent)

            with(NotificationManagerCompat.from(context)) {
                notify(id, notificationBuilder.build())
            }
        }
    }
}
