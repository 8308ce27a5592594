/*
 * Refreshes each cluster location in turn and pushes every loaded result to the bottom sheet on
 * the main thread.
 */
package at.melvinix.fragment

import at.melvinix.domain.models.DisplayLocationWithEvses
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StationMapFragment.loadClusterLocationsDetails(
  locations: List<DisplayLocationWithEvses>,
  clusterLocationsBottomSheetDialogFragment: ClusterLocationsBottomSheetDialogFragment
) {
  locations.forEach { location ->
    val locationWithUpdatedEvses = if (location.address == null) {
      // no address yet -> load the extended location data
      chargingLocationRepository.getChargingLocationsExtended(listOf(location.id))
        .singleOrNull()
        ?.toDisplayChargingLocation()
    } else {
      // A location that already has an address only gets its EVSE status refreshed, and the result
      // also replaces the cached entry with the same id.
      chargingLocationRepository.updateEvseStatusOfLocation(location)
        .also { evseStatusLoaded -> b2CChargingLocations[evseStatusLoaded.id] = evseStatusLoaded }
    }
    // Skipped when the extended lookup returns no entry or more than one, since singleOrNull gives
    // null in both cases.
    if (locationWithUpdatedEvses != null) {
      withContext(Dispatchers.Main) {
        clusterLocationsBottomSheetDialogFragment.showBottomSheetLocation(
          locationWithUpdatedEvses
        )
      }
    }
  }
}
