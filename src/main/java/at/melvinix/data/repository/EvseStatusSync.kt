/*
 * Converts each network status response into an id and status update, then passes the whole list
 * to the DAO in one call.
 */
package at.melvinix.data.repository

import at.melvinix.data.local.dao.EvseStatusUpdate
import at.melvinix.data.network.poi.model.evse.EvseStatusResponse

/**
 * Bulk updates the stored evse statuses
 */
internal class EvseStatusSync(
    private val repository: ChargingLocationRepositoryImpl,
    private val statuses: List<EvseStatusResponse>
) {
    suspend fun sync() {
        // No transaction wraps this write.
        repository.smatricsDatabase.b2cDao().updateEvseStatus(
            statuses.map { EvseStatusUpdate(it.evseId, it.status) }
        )
    }
}
