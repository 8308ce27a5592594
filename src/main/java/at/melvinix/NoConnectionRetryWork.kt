/*
 * Waits five minutes, then asks the activity to retry loading operators; retryOperatorsFlow builds
 * the worker and runs it in the calling coroutine.
 */
package at.melvinix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

import kotlin.time.Duration.Companion.minutes

internal suspend fun CoroutineScope.retryOperatorsFlow(activity: MainActivity) =
    NoConnectionRetryWork(activity)(this)

private class NoConnectionRetryWork(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        delay(5.minutes.inWholeMilliseconds)

        // The retry is skipped if the passed scope was cancelled during the wait.
        if (scope.isActive) {
            activity.retryOperatorsCall()
        }
    }
}
