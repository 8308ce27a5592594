/*
 * Switches the start/stop screen into its charging state once a session start succeeds. It marks
 * the plug as charging, enables the duration and price views, shows the stop button and sets the
 * start time to now. It then starts the UI timer, broadcasts a battery-check intent and passes
 * only the current-charge shortcut to the shortcut manager.
 */
package at.melvinix

import android.content.Intent
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.io.rest.smatrics.response.EvseIdWithStatus
import at.melvinix.util.DynamicShortcutManager
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

internal fun StartStopActivity.onStartSessionSuccess() {

    // The plug update is skipped when stationLayoutHelper is null, but evse must be non-null or !!
    // throws.
    stationLayoutHelper?.updateUiStatusOfPlug(
        binding.plugs,
        evse!!.connectorType,
        EvseIdWithStatus(evse!!.evseId, EvseStatus.CHARGING),
        false
    )
    binding.tvChargingDurationTime.isEnabled = true
    binding.tvChargingDurationTitle.isEnabled = true
    binding.tvPriceSum.isEnabled = true
    binding.tvPriceTitle.isEnabled = true
    showStopButton(binding.vsStartStopLoading)
    binding.tvStartTime.text =
        dateTimeFormatter.format(Instant.now().atZone(ZoneId.systemDefault()))
    startTimerForUiUpdates()

    sendBroadcast(Intent("at.melvinix.action.CHECK_BATTERY"))

    DynamicShortcutManager.setAvailableShortcuts(
        listOf(DynamicShortcutManager.Shortcut.CURRENT_CHARGE),
        this
    )
}
