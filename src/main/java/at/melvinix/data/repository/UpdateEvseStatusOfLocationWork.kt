/*
 * Runs the single-location EVSE status update inside one Room transaction, so the status rows and
 * the location's timestamp are committed together or not at all.
 */
package at.melvinix.data.repository

import androidx.room.withTransaction
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse
import at.melvinix.domain.models.DisplayLocationWithEvses
import java.util.Date

suspend fun ChargingLocationRepositoryImpl.updateEvseStatusOfLocationWork(
    statuses: List<EvseStatusResponse>,
    chargingLocation: DisplayLocationWithEvses,
    now: Date
) {
    smatricsDatabase.withTransaction {
        updateEvseStatusOfLocationBlock(statuses, chargingLocation, now)
    }
}
