package at.melvinix

import android.view.View

/**
 * Hides the status refresh spinner and stops the pull-to-refresh indicator.
 */
internal fun hideRefreshSpinner(activity: StartStopActivity) {
    activity.binding.progressSpinnerStatus.visibility = View.GONE
    // Hiding the spinner alone does not stop the pull-to-refresh indicator, so both are reset.
    activity.binding.srlStartStop.isRefreshing = false
}
