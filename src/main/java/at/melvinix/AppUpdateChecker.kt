/*
 * Decides whether the app must take an immediate Play in-app update and publishes progress through
 * a nullable StateFlow. checkForUpdate emits true, then asks remote config for a minimum build
 * code and queries AppUpdateManager only when that value is above 451. The immediate flow starts
 * when an immediate update is available or one is already in progress; every other outcome emits
 * false. createAppUpdateResultLauncher wires the launcher that receives the flow's result: a
 * cancel closes the task, and any other non-OK code reruns the check.
 */
package at.melvinix

import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
import com.google.android.play.core.install.model.UpdateAvailability.UPDATE_AVAILABLE
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

object AppUpdateChecker {

    /**
     * null until the first check starts. It then stays true while checking and also after an
     * update flow launches, because that path never emits false.
     */
    private val _isChecking = MutableStateFlow<Boolean?>(null)
    fun isChecking(): StateFlow<Boolean?> = _isChecking

    /**
     * Any failure while reading the remote value counts as "no forced update". For example, 452
     * gives true, while 451 or an exception gives false.
     */
    private suspend fun hasToForceUpdate() =
        try {
            (FirebaseRemoteConfigManager.getMinBuildVersionCode() > 451)
        } catch (e: Exception) {
            Timber.d("Fetching minBuildVersionCode from FirebaseRemoteConfig failed")
            false
        }

    suspend fun checkForUpdate(
        context: Context,
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        suspend fun updateIfMandatory(
            appUpdateManager: AppUpdateManager,
            appUpdateInfo: AppUpdateInfo
        ) {

            // An update already in progress is resumed without checking whether the immediate type
            // is allowed.
            if (appUpdateInfo.updateAvailability() == UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                startUpdateFlow(activityResultLauncher, appUpdateManager, appUpdateInfo)
            } else if (appUpdateInfo.updateAvailability() == DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdateFlow(activityResultLauncher, appUpdateManager, appUpdateInfo)
            } else {
                _isChecking.tryEmit(false)
            }
        }

        _isChecking.tryEmit(true)

        if (hasToForceUpdate()) {
            try {
                val appUpdateManager = AppUpdateManagerFactory.create(context)

                // await suspends on the Play Services Task, and its failure is caught below.
                updateIfMandatory(appUpdateManager, appUpdateManager.appUpdateInfo.await())
            } catch (e: Exception) {
                Timber.d("Checking for Update failed.")
                _isChecking.tryEmit(false)
            }
        } else {
            _isChecking.tryEmit(false)
        }
    }

    private fun startUpdateFlow(
        activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>,
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo
    ) {
        appUpdateManager.startUpdateFlowForResult(
            appUpdateInfo,
            activityResultLauncher,
            AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
        )
    }

    /**
     * Must run before the activity reaches STARTED, as registerForActivityResult requires. The
     * retry lambda reads the launcher variable lazily, so the result callback can restart the
     * check with the launcher it belongs to. RESULT_OK does nothing here.
     */
    fun createAppUpdateResultLauncher(activity: ComponentActivity): ActivityResultLauncher<IntentSenderRequest> = with(activity) {
        var launcher: ActivityResultLauncher<IntentSenderRequest>? = null

        val checkForUpdate: suspend () -> Unit = {
            launcher?.let {
                checkForUpdate(this, it)
            }
        }

        launcher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
                if (result.resultCode == Activity.RESULT_CANCELED) {
                    Timber.d("Update flow was cancelled! Result code: ${result.resultCode}")
                    // Declining a mandatory update closes the activity and removes its task from
                    // recents.
                    finishAndRemoveTask()
                } else if (result.resultCode != Activity.RESULT_OK) {
                    Timber.d("Update flow failed! Result code: ${result.resultCode}")
                    lifecycleScope.launch(Dispatchers.IO) {
                        checkForUpdate()
                    }
                }
            }
        launcher
    }
}
