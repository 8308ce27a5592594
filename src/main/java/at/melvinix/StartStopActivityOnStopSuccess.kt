/*
 * Reverses the charging UI after a session stop succeeds. It disposes the timer subscription,
 * shows the start button, and disables the duration and price views and resets them to zero. It
 * also sets the start time to now and marks the plug available.
 */
package at.melvinix

import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.io.rest.smatrics.response.EvseIdWithStatus
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

internal fun StartStopActivity.onStopSessionSuccess() {
    timerDisposable?.dispose()

    showStartButton(binding.vsStartStopLoading)
    binding.tvChargingDurationTime.isEnabled = false
    binding.tvChargingDurationTitle.isEnabled = false
    binding.tvStartTime.text =
        dateTimeFormatter.format(Instant.now().atZone(ZoneId.systemDefault()))
    binding.tvChargingDurationTime.text = "0 h 00 min"
    binding.tvPriceSum.isEnabled = false
    binding.tvPriceSum.text = priceFormatter.format(0L)
    binding.tvPriceTitle.isEnabled = false

    // evse must be non-null here or !! throws.
    stationLayoutHelper?.updateUiStatusOfPlug(
        binding.plugs,
        evse!!.connectorType,
        EvseIdWithStatus(evse!!.evseId, EvseStatus.AVAILABLE),
        false
    )
}
