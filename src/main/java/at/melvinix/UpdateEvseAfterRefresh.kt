/*
 * Applies a refreshed EVSE status to the activity, or shows an error dialog when the status is
 * null.
 */
package at.melvinix

import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.domain.models.DisplayEvse
import at.melvinix.io.rest.smatrics.response.EvseIdWithStatus

internal fun updateEvseAfterRefresh(activity: StartStopActivity, updatedStatus: EvseStatus?, evse: DisplayEvse) {
    // The activity stores a copy of evse with the new status, and the plug is redrawn from that
    // status.
    updatedStatus?.let { status ->
        activity.evse = evse.copy(status = status)
        activity.stationLayoutHelper?.updateUiStatusOfPlug(
            activity.binding.plugs, evse.connectorType, EvseIdWithStatus(evse.evseId, status), false
        )
        activity.enableDisableButton(true)
    } ?: activity.showErrorDialog()
}
