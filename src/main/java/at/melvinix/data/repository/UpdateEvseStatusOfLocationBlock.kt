/*
 * Stores fetched EVSE statuses for one charging location through the b2c DAO. It opens no
 * transaction of its own.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.dao.EvseStatusUpdate
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse
import at.melvinix.domain.models.DisplayLocationWithEvses
import java.util.Date

suspend fun ChargingLocationRepositoryImpl.updateEvseStatusOfLocationBlock(
    statuses: List<EvseStatusResponse>,
    chargingLocation: DisplayLocationWithEvses,
    now: Date
) {
    smatricsDatabase.b2cDao().updateEvseStatus(statuses.map { EvseStatusUpdate(it.evseId, it.status) })
    // The location is stamped with now even when statuses is empty.
    smatricsDatabase.b2cDao().updateChargingLocationLastStatusUpdate(listOf(chargingLocation.id), now)
}
