/*
 * Runs two DAO writes inside Room's withTransaction, so a failure in either rolls both back. The
 * timestamp comes from the caller, not the clock.
 */
package at.melvinix.data.repository

import androidx.room.withTransaction

import at.melvinix.data.local.dao.EvseStatusUpdate
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse
import at.melvinix.domain.models.B2CChargingLocation

import java.util.Date

/**
 * Updates the evse statuses and the location's last status update time
 * in a single database transaction.
 */
internal class EvseStatusTransaction(
    private val repository: ChargingLocationRepositoryImpl,
    private val statuses: List<EvseStatusResponse>,
    private val chargingLocation: B2CChargingLocation,
    private val now: Date
) {
    suspend fun run() {
        repository.smatricsDatabase.withTransaction {
            // Uses the same mapping as the bulk sync.
            repository.smatricsDatabase.b2cDao().updateEvseStatus(
                statuses.map { EvseStatusUpdate(it.evseId, it.status) }
            )
            // Only the single given location id is stamped. It is wrapped in a one-element list
            // for the DAO.
            repository.smatricsDatabase.b2cDao().updateChargingLocationLastStatusUpdate(
                listOf(chargingLocation.id),
                now
            )
        }
    }
}
