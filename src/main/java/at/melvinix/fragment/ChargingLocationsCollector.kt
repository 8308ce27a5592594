/*
 * Takes each list of charging locations and rebuilds the fragment's id-keyed location map under
 * the fragment's shared mutex. It then passes the same list to onLocationsLoaded on the main
 * thread.
 */
package at.melvinix.fragment

import at.melvinix.domain.models.DisplayLocationWithEvses
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class ChargingLocationsCollector(
    private val fragment: StationMapFragment
) : FlowCollector<List<DisplayLocationWithEvses>> {

    override suspend fun emit(value: List<DisplayLocationWithEvses>) {
        Timber.d("Got ${value.size} charging locations from db")
        // Because the clear and the refill run while the mutex is held, code that also takes this
        // mutex never sees the map half rebuilt. If ids repeat, the last entry wins.
        fragment.chargingLocationsModificationMutex.withLock {
            fragment.b2CChargingLocations.clear()
            for (chargingLocation in value) {
                fragment.b2CChargingLocations[chargingLocation.id] = chargingLocation
            }
        }
        withContext(Dispatchers.Main) {
            onLocationsLoaded(fragment, value)
        }
    }
}
