package at.melvinix.data.repository

import at.melvinix.data.local.entities.toChargingLocationEntity
import at.melvinix.data.network.poi.model.location.B2CLocationFromNetwork

import timber.log.Timber

/**
 * Inserts the extended location data into the local B2C location table
 * and logs how long it took.
 */
internal class ExtendedLocationsUpdate(
    private val repository: ChargingLocationRepositoryImpl,
    private val locations: List<B2CLocationFromNetwork>
) {
    suspend fun update() {
        val start = System.currentTimeMillis()
        // All locations are mapped first, then passed in one insertAll call.
        repository.smatricsDatabase.b2cDao().insertAll(
            locations.map { it.toChargingLocationEntity() }
        )
        // Covers mapping and insert: start 1000, end 1250 logs 250 ms.
        val duration = System.currentTimeMillis() - start
        Timber.d("Updated ${locations.size} extended locations in $duration ms")
    }
}
