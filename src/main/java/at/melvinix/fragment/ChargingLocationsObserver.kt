/*
 * Drops results without data and consecutive equal lists from the repository's filtered locations,
 * then feeds the rest into a ChargingLocationsCollector for the fragment.
 */
package at.melvinix.fragment

import kotlinx.coroutines.flow.distinctUntilChanged

internal class ChargingLocationsObserver(
    private val fragment: StationMapFragment
) {

    suspend fun observe() {
        NonNullDataFlow(fragment.chargingLocationRepository.filteredChargingLocationsFlow)
            .distinctUntilChanged()
            .collect(ChargingLocationsCollector(fragment))
    }
}
