/*
 * Builds an ordered list of onboarding steps from launch extras and a stored notification message,
 * then shows one step per page in a pager that cannot be swiped. The same mutable list is handed
 * to MPagerAdapter, so it must be filled before the adapter is created. Fragments advance by
 * calling onNextPage, which moves the pager forward until the last step and then finishes, and may
 * report that fine location was granted. Back presses are ignored.
 */
package at.melvinix.onboarding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.view.isVisible
import at.melvinix.R
import at.melvinix.core.BaseActivity
import at.melvinix.databinding.ActivityOnboardingBinding
import at.melvinix.notifications.NotificationMessage
import at.melvinix.onboarding.OnboardingStep.NotificationStep
import at.melvinix.onboarding.OnboardingStep.PermissionStep
import at.melvinix.util.SPUtils
import at.melvinix.util.viewBinding

class OnboardingActivity : BaseActivity(R.layout.activity_onboarding) {

    val binding by viewBinding(ActivityOnboardingBinding::bind)
    private val steps = mutableListOf<OnboardingStep>()
    /**
     * Index of the page on screen. It matches the pager only because swiping is disabled and
     * onNextPage is the only code that changes it.
     */
    private var currentPos: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the launch intent's extras, not savedInstanceState. This must run before the
        // adapter below, which receives this same list.
        parseExtrasOrSavedInstanceState(intent.extras)
        binding.vpContent.adapter = MPagerAdapter(
            fm = supportFragmentManager,
            lc = lifecycle,
            steps = steps
        )
        binding.cpiHeader.setViewPager(binding.vpContent)
        // With swiping off, currentPos stays equal to the visible page, since only onNextPage
        // moves it.
        binding.vpContent.isUserInputEnabled = false

        if (steps.size <= 1) {
            // Hide indicator if only one step is present
            binding.cpiHeader.isVisible = false
        }
    }

    private fun parseExtrasOrSavedInstanceState(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) return
        val showLocation: Boolean = savedInstanceState.getBoolean(EXTRA_SHOW_LOCATION_SCREEN)
        val showNotifications: Boolean = savedInstanceState.getBoolean(EXTRA_SHOW_NOTIFICATIONS_SCREEN)
        val showTracking: Boolean = savedInstanceState.getBoolean(EXTRA_SHOW_TRACKING_SCREEN)

        // Example: with only showLocation true and no stored message, the list is [Welcome,
        // Location]. With a stored message alone, the list is just [NotificationStep], with no
        // Welcome, and the indicator is hidden.
        if (showLocation || showNotifications || showTracking) {
            // Add the welcome step if there is at least one other step
            steps += PermissionStep.Welcome
        }

        if (showLocation) {
            steps += PermissionStep.Location
        }

        if (showNotifications) {
            steps += PermissionStep.Notifications
        }

        if (showTracking) {
            steps += PermissionStep.Tracking
        }

        // Added last, regardless of the three flags, so it can be the only step.
        val notificationMessageToShow: NotificationMessage? = SPUtils.getNotificationMessageToShow()
        if (notificationMessageToShow != null) {
            steps += NotificationStep(notificationMessageToShow)
        }
    }

    fun onNextPage() {
        // Example with three steps: the first and second calls show pages 1 and 2. The third call
        // makes currentPos 3, equal to the size, and finishes.
        currentPos++
        if (currentPos == steps.size) {
            // A result is set only when a Location step was in the list and fine location is
            // granted. Otherwise the activity finishes without setting a result.
            if (steps.contains(PermissionStep.Location)) {
                if (checkSelfPermission(
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    setResult(
                        RESULT_CODE, Intent().putExtra(EXTRA_LOCATION_PERMISSION_GRANTED, true)
                    )
                }
            }
            finish()
        } else {
            // Go to next page
            binding.vpContent.setCurrentItem(currentPos, true)
        }
    }

    override fun onBackPressed() {
        // Disallow back navigation
    }

    companion object {
        private const val EXTRA_SHOW_LOCATION_SCREEN = "extra_show_location_screen"
        private const val EXTRA_SHOW_NOTIFICATIONS_SCREEN = "extra_show_notification_screen"
        private const val EXTRA_SHOW_TRACKING_SCREEN = "extra_show_tracking_screen"
        /**
         * Public so the caller can read the result extra. The three show-screen keys stay private
         * and are written only through newIntent.
         */
        const val EXTRA_LOCATION_PERMISSION_GRANTED = "extra_location_permission_granted"
        const val RESULT_CODE: Int = 101

        fun newIntent(
            context: Context,
            showLocationScreen: Boolean,
            showNotificationsScreen: Boolean,
            showTrackingScreen: Boolean
        ): Intent {
            return Intent(context, OnboardingActivity::class.java).putExtra(
                EXTRA_SHOW_LOCATION_SCREEN,
                showLocationScreen
            ).putExtra(
                EXTRA_SHOW_NOTIFICATIONS_SCREEN,
                showNotificationsScreen
            ).putExtra(
                EXTRA_SHOW_TRACKING_SCREEN,
                showTrackingScreen
            )
        }
    }
}
