package at.melvinix.fragment

import kotlinx.coroutines.sync.withLock

/**
 * When the location is missing or has no display form, nothing is written and any cached entry for
 * this id stays.
 */
internal suspend fun cacheChargingLocationEvses(
    fragment: StationMapFragment,
    chargingLocation: StationMapFragment.ChargingLocationClusterItem
) {
    fragment.chargingLocationRepository.getChargingLocationById(chargingLocation.id)?.let { chargingLocationWithEvses ->
        chargingLocationWithEvses.toDisplayChargingLocation()?.let { evses ->
            // The cached locations are shared with other coroutines, so writes go through the mutex
            fragment.chargingLocationsModificationMutex.withLock {
                fragment.b2CChargingLocations.put(chargingLocation.id, evses)
            }
        }
    }
}
