package at.melvinix

import at.melvinix.data.local.entities.ChargingProcessEntity

internal fun StartStopActivity.refreshStatus(charge: ChargingProcessEntity?) {
    // Nothing is refreshed while no evse is loaded.
    evse?.let {
        setupView()

        // Stop shows only when the current charge's EVSE id matches, ignoring case.
        if (charge != null && charge.evseId.equals(evseId, ignoreCase = true)) {
            binding.vsStartStopLoading.showStopButton()
            enableDisableButton(true)
        } else {
            binding.vsStartStopLoading.showStartButton()
            enableDisableButton(false)
        }

        refreshEvseStatus()
    }
}
