package at.melvinix

import at.melvinix.data.network.poi.model.evse.EvseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles a successful stop session request by clearing the active charging process,
 * updating the EVSE status to AVAILABLE, and updating the UI back on the main thread.
 */
internal suspend fun stopSessionRequestSuccess(activity: StartStopActivity) {
    activity.chargingProcessRepository.stopCurrentChargingProcess()
    // evse must be set here; if it is null, the !! throws after the charging process is already
    // cleared, and the UI is never updated.
    activity.chargingLocationRepository.setEvseStatus(activity.evse!!.evseId, EvseStatus.AVAILABLE)
    // This runs off the main thread, so the view update is switched to Main.
    withContext(Dispatchers.Main) {
        activity.onStopSessionSuccess()
    }
}
