package at.melvinix

import at.melvinix.data.network.poi.model.evse.EvseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stops the current charging session and releases the EVSE.
 * Then shows the failure alert dialog on the main thread.
 */
internal suspend fun StartStopActivity.stopChargingAndReleaseEvse() {
    // The stop is requested before the EVSE is marked available again.
    chargingProcessRepository.stopCurrentChargingProcess()
    // Throws if evse is null, after the stop was already requested.
    val evseId = evse!!.evseId
    chargingLocationRepository.setEvseStatus(evseId, EvseStatus.AVAILABLE)

    // The dialog touches views, so it must run on the main thread.
    withContext(Dispatchers.Main) {
        showErrorAlertDialog()
    }
}
