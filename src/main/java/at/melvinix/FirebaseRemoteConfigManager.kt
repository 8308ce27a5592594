/*
 * Wraps Firebase Remote Config in one shared object. Its init block sets a one-hour minimum fetch
 * interval and registers a real-time listener that signals on a flow when the minimum build number
 * key changes. Each getter waits for initialization, then fetches and activates, then reads its
 * key.
 */
package at.melvinix

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.tasks.await
import timber.log.Timber

object FirebaseRemoteConfigManager {

    /**
     * With no replay and one buffer slot that drops the oldest value, tryEmit never suspends or
     * fails, but signals sent while nobody collects are lost.
     */
    private val _minBuildVersionCodeChanged: MutableSharedFlow<Unit> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val minBuildVersionCodeChanged = _minBuildVersionCodeChanged.asSharedFlow()

    private const val KEY_MIN_BUILD_VERSION_CODE: String = "minBuildNumber"
    private const val KEY_MIN_REDUCED_CALL_DATE: String = "minReducedCallDate"

    private const val MIN_FETCH_INTERVAL_IN_SECONDS = 3600L

    init {
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = MIN_FETCH_INTERVAL_IN_SECONDS
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // Updates that touch only other keys send no signal.
                if (configUpdate.updatedKeys.contains(KEY_MIN_BUILD_VERSION_CODE)) {
                    _minBuildVersionCodeChanged.tryEmit(Unit)
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Timber.d(error, "Fetching Config Update failed")
            }

        })
    }

    /**
     * This getter has no backing field, so the init block can use it even though it is declared
     * later.
     */
    private val remoteConfig get() = Firebase.remoteConfig

    suspend fun getMinBuildVersionCode(): Long =
        with(remoteConfig) {
            ensureInitialized().await()
            // Inside the one-hour interval, Firebase returns cached values instead of calling the
            // server.
            fetchAndActivate().await()
            return getLong(KEY_MIN_BUILD_VERSION_CODE)
        }

    suspend fun getMinReducedCallDate(): String = with(remoteConfig) {
        ensureInitialized().await()
        fetchAndActivate().await()
        getString(KEY_MIN_REDUCED_CALL_DATE)
    }

    suspend fun reset() =
        remoteConfig.reset()
}
