/*
 * Runs the activity's reduced-locations work from a suspend extension on CoroutineScope, which
 * builds a ForceRefreshEvseListWork and invokes it once.
 */
package at.melvinix

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.refreshEvseListOnMain(activity: MainActivity) =
    ForceRefreshEvseListWork(activity)(this)

private class ForceRefreshEvseListWork(
    private val activity: MainActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.startReducedLocationsWork()
    }
}
