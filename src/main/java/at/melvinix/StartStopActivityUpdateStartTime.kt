/*
 * Shows the current charging process's start time, or the given instant when
 * currentChargingProcess holds null.
 */
package at.melvinix

import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

internal fun StartStopActivity.updateStartTime(instant: Instant) {
    val startInstant = chargingProcessRepository.currentChargingProcess.value?.startTime ?: instant
    binding.tvStartTime.text = dateTimeFormatter.format(startInstant.atZone(ZoneId.systemDefault()))
}
