/*
 * Stores fetched EVSE statuses for many charging locations. It opens no transaction of its own.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.dao.EvseStatusUpdate
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse
import at.melvinix.domain.models.DisplayLocationWithEvses
import java.util.Date

suspend fun ChargingLocationRepositoryImpl.updateEvseStatusOfLocationsBlock(
    statuses: List<EvseStatusResponse>,
    chargingLocations: List<DisplayLocationWithEvses>,
    now: Date
) {
    smatricsDatabase.b2cDao().updateEvseStatus(statuses.map { EvseStatusUpdate(it.evseId, it.status) })
    // Every listed location gets the same now timestamp, whether or not any status in the list
    // belongs to it.
    smatricsDatabase.b2cDao().updateChargingLocationLastStatusUpdate(chargingLocations.map { it.id }, now)
}
