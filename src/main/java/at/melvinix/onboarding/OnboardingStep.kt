/*
 * Models onboarding as a closed set of steps: four fixed permission pages and one step that
 * carries a notification message. Each permission page looks up its title, description and image
 * resources through exhaustive `when` branches, so adding a new permission object stops
 * compilation until every mapping has a branch for it.
 */
package at.melvinix.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import at.melvinix.R
import at.melvinix.notifications.NotificationMessage
import java.io.Serializable

sealed class OnboardingStep {
    /**
     * Only permission pages implement `Serializable`; `NotificationStep` does not.
     */
    sealed class PermissionStep : OnboardingStep(), Serializable {
        @get:StringRes
        val titleRes : Int get() =
            when(this) {
                Welcome       -> R.string.onboarding_intro_title
                Location      -> R.string.onboarding_location_title
                Notifications -> R.string.onboarding_notifications_title
                Tracking      -> R.string.onboarding_tracking_title
            }

        @get:StringRes
        val descriptionRes : Int get() =
            when(this) {
                Welcome       -> R.string.onboarding_intro_message
                Location      -> R.string.onboarding_location_message
                Notifications -> R.string.onboarding_notifications_message
                Tracking      -> R.string.onboarding_tracking_message
            }

        @get:DrawableRes
        val imageRes : Int get() =
            when(this) {
                Welcome       -> R.drawable.onboarding_intro
                Location      -> R.drawable.onboarding_location
                Notifications -> R.drawable.onboarding_notifications
                Tracking      -> R.drawable.onboarding_tracking
            }

        /**
         * Data objects give each page a readable `toString` and make equality depend on type
         * alone.
         */
        data object Welcome : PermissionStep()
        data object Location : PermissionStep()
        data object Notifications : PermissionStep()
        data object Tracking : PermissionStep()
    }

    /**
     * Two steps are equal when their `message` values are equal.
     */
    data class NotificationStep(val message: NotificationMessage) : OnboardingStep()
}
