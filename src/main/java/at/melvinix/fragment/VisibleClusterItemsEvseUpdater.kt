/*
 * Every two minutes, without end, asks the fragment to reload EVSE status for the cluster items
 * given at construction.
 */
package at.melvinix.fragment

import kotlinx.coroutines.delay
import timber.log.Timber
import kotlin.time.Duration.Companion.minutes

internal class VisibleClusterItemsEvseUpdater(
    private val fragment: StationMapFragment,
    private val visibleClusterItems: List<StationMapFragment.ChargingLocationClusterItem>
) {

    suspend fun run() {
        while (true) {
            // The wait comes before the reload, so nothing refreshes at start. Cancelling the
            // caller's coroutine ends the loop at this delay.
            delay(2.minutes)
            Timber.d("EVSE update interval of visible charging locations executed.")
            fragment.checkReloadEvseStatusOfVisibleClusterItems(visibleClusterItems, true)
        }
    }
}
