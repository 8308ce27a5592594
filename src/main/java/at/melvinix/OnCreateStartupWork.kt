/*
 * Starts work when the activity is created: it checks for app updates whenever the minimum build
 * version changes, copies the logged-in customer into the activity and refreshes the sliding menu,
 * and decides whether to reload reduced charging locations. Both flow collectors are launched into
 * the caller's scope and keep running after invoke returns. A reload starts when the stored last
 * full load is older than the remote minimum date, or when a delta fetch since the last delta load
 * reports new data.
 */
package at.melvinix

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import at.melvinix.notifications.PreventPoiRefreshProvider
import at.melvinix.util.SPUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

import org.threeten.bp.Instant

internal suspend fun CoroutineScope.collectAppUpdates(
    activity: MainActivity,
    appUpdateResultLauncher: ActivityResultLauncher<IntentSenderRequest>
) = OnCreateStartupWork(activity, appUpdateResultLauncher)(this)

private class OnCreateStartupWork(
    private val activity: MainActivity,
    private val appUpdateResultLauncher: ActivityResultLauncher<IntentSenderRequest>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        FirebaseRemoteConfigManager.minBuildVersionCodeChanged
            .onEach {
                AppUpdateChecker.checkForUpdate(
                    activity,
                    appUpdateResultLauncher
                )
            }
            .launchIn(scope)

        activity.customerRepository.loggedInCustomerFlow.onEach {
            activity.loggedInCustomer = it
            activity.updateSlidingMenu()

        }.launchIn(scope)

        // The whole reload decision is skipped while POI refresh is suppressed or before any
        // reduced-locations load has finished.
        if (!PreventPoiRefreshProvider.shouldPreventPoiRefresh && SPUtils.getReducedLocationsLoadDone()) {
            try {
                val lastLoad = SPUtils.getLastReducedLocationsLoad()?.let { Instant.parse(it) }
                val minDate =
                    FirebaseRemoteConfigManager.getMinReducedCallDate()?.let { Instant.parse(it) }

                // A missing last-load timestamp counts as stale, and with no remote minimum date
                // this branch never runs.
                if (minDate != null && (lastLoad == null || lastLoad.isBefore(minDate))) {
                    activity.startReducedLocationsWork()

                    // Returning here skips the delta fetch, because a full reload has just
                    // started.
                    return
                }
            } catch (e: Exception) {
                // If either timestamp fails to parse, the error is only printed and the code falls
                // through to the delta check.
                e.printStackTrace()
            }

            val hasNewData =
                activity.chargingLocationRepository.getChargingLocationsDelta(SPUtils.getLastDeltaLoad())

            if (hasNewData) {
                // This branch switches to the main thread, while the full-reload branch above runs
                // on the caller's dispatcher.
                withContext(Dispatchers.Main) {
                    activity.startReducedLocationsWork()
                }
            }
        }
    }
}
