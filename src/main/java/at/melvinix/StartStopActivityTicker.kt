/*
 * Drives the start-time label from a ticker. Each tick is replaced by the current instant, and
 * ticks that fall in the same local minute as the one before are dropped. Each instant that passes
 * updates the label, and the flow runs in the given scope until that scope ends.
 */
package at.melvinix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId

internal fun StartStopActivity.startTicker(scope: CoroutineScope) {
    tickerFlow()
        .map {
            Instant.now()
        }
        // only pass on ticks where the minute of the local time changed
        .distinctUntilChanged { old, new ->
            val oldLdt = old.atZone(ZoneId.systemDefault())
            val newLdt = new.atZone(ZoneId.systemDefault())

            // Equal minutes count as unchanged, so 10:04:59 followed by 10:05:00 passes, but
            // 10:05:00 followed by 10:05:30 does not.
            oldLdt.minute == newLdt.minute
        }
        .flowOn(Dispatchers.IO)
        .onEach { updateStartTime(it) }
        .launchIn(scope)
}
