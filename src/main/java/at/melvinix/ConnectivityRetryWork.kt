package at.melvinix

import android.net.ConnectivityManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.collectNoConnectionState(activity: MainActivity) =
    ConnectivityRetryWork(activity)(this)

private class ConnectivityRetryWork(private val activity: MainActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val con = activity.getSystemService(ConnectivityManager::class.java)!!

        // Only with an active network: drop the offline banner (views only on the main thread),
        // cancel the pending retry, reload operators.
        if (con.activeNetwork != null) {
            withContext(Dispatchers.Main) { activity.noConnectionBanner?.dismiss() }
            activity.retryOperatorsCallJob?.cancel()

            activity.operatorRepository.getAllOperatorsWithChildOperators()
        }
    }
}
