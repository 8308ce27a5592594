package at.melvinix

import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.io.rest.smatrics.response.EvseIdWithStatus
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

/**
 * Requires evse to be set; otherwise the !! throws at the plug update after the other views are
 * already reset.
 */
internal fun resetUiAfterError(activity: StartStopActivity) {
    // Stop the charging duration timer
    activity.timerDisposable?.dispose()

    // Show the start button
    showStartButton(activity.binding.vsStartStopLoading)

    // Disable charging duration views
    activity.binding.tvChargingDurationTime.isEnabled = false
    activity.binding.tvChargingDurationTitle.isEnabled = false

    // Reset charging duration and start time display
    activity.binding.tvStartTime.text = activity.dateTimeFormatter.format(Instant.now().atZone(ZoneId.systemDefault()))
    activity.binding.tvChargingDurationTime.text = "0 h 00 min"

    // Reset price display and disable price views
    activity.binding.tvPriceSum.isEnabled = false
    // The price is reset to zero through the same formatter used for live prices.
    activity.binding.tvPriceSum.text = activity.priceFormatter.format(0L)
    activity.binding.tvPriceTitle.isEnabled = false

    // Restore plug UI status to available
    activity.stationLayoutHelper?.updateUiStatusOfPlug(
        activity.binding.plugs,
        activity.evse!!.connectorType,
        EvseIdWithStatus(activity.evse!!.evseId, EvseStatus.AVAILABLE),
        false
    )
}
