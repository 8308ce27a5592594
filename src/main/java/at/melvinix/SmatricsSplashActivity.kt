/*
 * Shows a splash screen while an app update check and an operator preload run, then opens
 * MainActivity and finishes. Intent extras from onCreate or onNewIntent can switch on POI refresh
 * prevention or store a notification message for later display. gotoMainActivity is called from
 * onResume and from a collector of AppUpdateChecker.isChecking(). A call made while the check runs
 * sets wantedToProceedToMainActivity, and a later call that finds the check done consumes the flag
 * and schedules the switch.
 */
package at.melvinix

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import at.melvinix.domain.repository.OperatorRepository
import at.melvinix.notifications.NotificationMessage
import at.melvinix.notifications.PreventPoiRefreshProvider
import at.melvinix.util.SPUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class SmatricsSplashActivity : Hilt_SmatricsSplashActivity(R.layout.activity_smatrics_splash) {

    @Inject
    lateinit var operatorRepository: OperatorRepository
    private var wantedToProceedToMainActivity = false
    /**
     * Taken when the activity instance is constructed, and the minimum splash time is measured
     * from here.
     */
    private val currentTime = System.currentTimeMillis()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkForPoiRefreshPrevention(intent)
        checkForNotificationMessages(intent)
        // update check
        lifecycleScope.launch {
            FirebaseRemoteConfigManager.reset()
            val appUpdateResultLauncher = AppUpdateChecker.createAppUpdateResultLauncher(this@SmatricsSplashActivity)
            AppUpdateChecker.checkForUpdate(this@SmatricsSplashActivity, appUpdateResultLauncher)
        }
        // wait for operators and update check
        lifecycleScope.launch(Dispatchers.IO) {
            // The block restarts each time the activity reaches STARTED and is cancelled on stop,
            // so the operator load repeats after a return to the foreground. A failed load is only
            // logged and does not hold back navigation.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                try {
                    operatorRepository.getAllOperatorsWithChildOperators()
                } catch (e: Exception) {
                    Timber.d(e, "Error loading operators.")
                    // if loading fails, just continue
                }

                // This collects on the IO dispatcher, so gotoMainActivity may run off the main
                // thread, but its Handler posts the navigation to the main looper.
                AppUpdateChecker.isChecking().collect {
                    if (it == false) {
                        gotoMainActivity()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        gotoMainActivity()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkForPoiRefreshPrevention(intent)
        checkForNotificationMessages(intent)
    }

    private fun checkForPoiRefreshPrevention(intent: Intent) {
        val extras = intent.extras
        if (extras != null) {
            val preventPoiRefresh = extras.getString("preventPOIRefresh")
            // Only the string "true", in any letter case, turns prevention on, and nothing here
            // turns it back off.
            if (preventPoiRefresh != null && preventPoiRefresh.equals("true", ignoreCase = true)) {
                Timber.d("POI Refresh prevention activated")
                PreventPoiRefreshProvider.shouldPreventPoiRefresh = true
            }
        }
    }

    private fun checkForNotificationMessages(intent: Intent) {
        // A missing key becomes an empty string, and the message is stored only if its title or
        // text is non-empty.
        if (intent.extras?.containsKey("messageTitle") == true || intent.extras?.containsKey("messageText") == true) {
            val notificationMessage = NotificationMessage(
                intent.getStringExtra("messageTitle") ?: "",
                intent.getStringExtra("messageText") ?: ""
            )
            if (notificationMessage.title.isNotEmpty() || notificationMessage.text.isNotEmpty()) {
                SPUtils.setNotificationMessageToShow(notificationMessage)
            }
        }
    }


    fun gotoMainActivity() {
        // Any value other than false, including null, counts as still checking and only records
        // the wish to proceed. Clearing the flag before posting stops a second call from
        // scheduling another start.
        if (AppUpdateChecker.isChecking().value == false) {
            if (wantedToProceedToMainActivity) {
                wantedToProceedToMainActivity = false
                // Optimal progress bar less than SPLASH_MIN_TIME: wait until this time and goto MainActivity, otherwise go direct to MainActivity
                val timeSinceAppStart: Long = System.currentTimeMillis() - currentTime
                // The delay pads the splash up to SPLASH_MIN_TIME: after 600 ms elapsed it is 2000
                // - 600 = 1400 ms, and after 2500 ms it is 0.
                val splashDuration = if (timeSinceAppStart < SPLASH_MIN_TIME) {
                    SPLASH_MIN_TIME.toLong() - timeSinceAppStart
                } else {
                    0L
                }
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this@SmatricsSplashActivity, MainActivity::class.java))
                    finish()
                }, splashDuration)
            }
        } else {
            wantedToProceedToMainActivity = true
        }
    }

    companion object {
        const val SPLASH_MIN_TIME = 2000
    }

}
