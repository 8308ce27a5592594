/*
 * Chooses the start or stop button by whether the current charge belongs to this EVSE, then
 * refreshes the EVSE status; it does nothing while evse is null.
 */
package at.melvinix

import at.melvinix.data.local.entities.ChargingProcessEntity

internal fun StartStopActivity.refreshStatus(charge: ChargingProcessEntity?) {
    evse?.let {
        setupView()

        // The ids are compared ignoring case, and a null charge or one for another EVSE falls
        // through to the start button.
        if (charge != null && charge.evseId.equals(evseId, ignoreCase = true)) {
            showStopButton(binding.vsStartStopLoading)
            enableDisableButton(true)
        } else {
            showStartButton(binding.vsStartStopLoading)
            enableDisableButton(false)
        }

        refreshEvseStatus()
    }
}
