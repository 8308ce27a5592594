/*
 * Shows or cancels a high-importance critical-battery notification under one fixed id. A
 * low-battery broadcast posts it only while the repository holds a current charging process. A
 * battery-okay broadcast cancels it. The custom CHECK_BATTERY action reads the battery state
 * directly and posts it at 15 percent or less.
 */
package at.melvinix

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Build
import androidx.core.app.NotificationCompat
import at.melvinix.domain.repository.ChargingProcessRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class BatteryLevelReceiver : Hilt_BatteryLevelReceiver() {

    @Inject
    lateinit var chargingProcessRepository: ChargingProcessRepository

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects chargingProcessRepository here, so this call must come
        // before the repository is used.
        super.onReceive(context, intent)
        when {
            intent.action == Intent.ACTION_BATTERY_LOW -> {
                // Only the presence of a charging process is checked here; the battery level
                // itself is not read.
                if (chargingProcessRepository.currentChargingProcess.value != null) {
                    Timber.d("BatteryLevelReceiver: ACTION_BATTERY_LOW - trying to send notification.")
                    notification(context)
                }
            }

            intent.action == Intent.ACTION_BATTERY_OKAY -> {
                Timber.d("BatteryLevelReceiver: ACTION_BATTERY_OKAY - trying to cancel notification.")
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.cancel(ID)
            }

            intent.action == "at.melvinix.action.CHECK_BATTERY" -> {
                // A null receiver makes registerReceiver return the current sticky battery-changed
                // intent without registering anything. It can return null, and then nothing
                // happens.
                val receiverFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                val batteryIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(null, receiverFilter, Context.RECEIVER_EXPORTED)
                } else {
                    context.registerReceiver(null, receiverFilter)
                }

                val level: Float
                val scale: Float
                val percent: Double

                if (batteryIntent != null) {
                    level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1).toFloat()
                    scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1).toFloat()
                    // Level over scale gives a fraction. For example, 12 of 100 gives 0.12, which
                    // notifies, and exactly 15 of 100 gives 0.15, which also notifies.
                    percent = (level / scale).toDouble()

                    if (percent <= 0.15) {
                        Timber.d("BatteryLevelReceiver: CHECK_BATTERY - battery level below 15 percent.")
                        notification(context)
                    }
                }
            }
        }
    }

    /**
     * Tapping the notification opens the intent built by
     * StartStopActivity.createFromBatteryIntent. Request code 0 with FLAG_UPDATE_CURRENT reuses
     * the same PendingIntent and refreshes its extras on each call.
     */
    private fun notification(context: Context) {
        val notification = NotificationCompat.Builder(context)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.battery_level_critical))
            .setContentText(context.getString(R.string.battery_level_critical))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(context.getString(R.string.battery_level_critical))
            )
            .setAutoCancel(true)
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    0,
                    StartStopActivity.createFromBatteryIntent(context, true),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
            )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            "Battery Level Notification",
            context.getString(R.string.battery_level_critical),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationManager.createNotificationChannel(channel)
        // This must match the channel id created just above, or the notification is not shown on
        // Android O and later.
        notification.setChannelId("Battery Level Notification")
        notificationManager.notify(ID, notification.build())
    }

    companion object {
        /**
         * notify and cancel share this id, so posting again replaces the existing notification
         * instead of stacking a second one.
         */
        private const val ID = 1337
    }
}
