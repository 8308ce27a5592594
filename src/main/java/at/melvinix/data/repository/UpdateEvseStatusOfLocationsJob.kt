/*
 * Commits the multi-location EVSE status update in one Room transaction and logs how long the
 * whole transaction took.
 */
package at.melvinix.data.repository

import androidx.room.withTransaction
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse
import at.melvinix.domain.models.DisplayLocationWithEvses
import java.util.Date
import timber.log.Timber

suspend fun ChargingLocationRepositoryImpl.updateEvseStatusOfLocationsJob(
    statuses: List<EvseStatusResponse>,
    chargingLocations: List<DisplayLocationWithEvses>,
    now: Date
) {
    val start = System.currentTimeMillis()
    smatricsDatabase.withTransaction {
        updateEvseStatusOfLocationsBlock(statuses, chargingLocations, now)
    }
    // If the transaction throws, these lines are skipped, so only successful updates are timed and
    // logged.
    val stop = System.currentTimeMillis()
    Timber.d("Updated evse status of ${chargingLocations.size} locations in ${stop - start} ms")
}
