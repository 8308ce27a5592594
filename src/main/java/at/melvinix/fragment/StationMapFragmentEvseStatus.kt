/*
 * Refreshes EVSE status for the visible cluster items that report needing it, fetching them in one
 * repository call after a 50 ms pause. Results are matched back by id on the main thread and
 * stored in the fragment's location map, then the marker icons and bottom sheet are redrawn. Any
 * exception is logged and dropped.
 */
package at.melvinix.fragment

import at.melvinix.fragment.StationMapFragment.ChargingLocationClusterItem

import timber.log.Timber

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun StationMapFragment.refreshVisibleClusterItemStatus(visibleClusterItems: List<ChargingLocationClusterItem>) {
    delay(50)
    try {
        val clusterItemsToUpdate = visibleClusterItems.filter { it.chargingLocationWithUpdateIfAvailable.shouldUpdateEvseStatus }
        if (clusterItemsToUpdate.isEmpty()) return

        val updatedChargingLocationsWithEvses =
            chargingLocationRepository.updateEvseStatusOfLocations(clusterItemsToUpdate.map { it.chargingLocationWithUpdateIfAvailable })

        withContext(Dispatchers.Main) {
            clusterItemsToUpdate.forEach {
                // An item with no matching result keeps its old entry but is still redrawn.
                updatedChargingLocationsWithEvses.firstOrNull { locationWithEvses ->
                    locationWithEvses.id == it.id
                }?.let { updatedChargingLocationWithEvses ->
                    b2CChargingLocations[it.id] = updatedChargingLocationWithEvses
                }
                updateMarkerIcon(it, selectedChargingLocationItem?.id == it.id)
                updateBottomSheet()
            }
        }
    } catch (e: Exception) {
        Timber.d("Error while updating EVSE stati of charging locations.")
    }
}
