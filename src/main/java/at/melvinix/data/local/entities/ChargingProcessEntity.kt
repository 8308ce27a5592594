/*
 * Room row in the charging_process table, keyed by uuId, that converts into the domain
 * ChargingProcess.
 */
package at.melvinix.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import at.melvinix.domain.models.ChargingProcess
import org.threeten.bp.Instant
import kotlin.time.Duration.Companion.minutes

@Entity(tableName = "charging_process")
data class ChargingProcessEntity(
    @PrimaryKey val uuId: String,
    val evseId: String,
    val startTime: Instant,
    val cardNumber: String?,
) {
    fun toDomainModel() = ChargingProcess(
        uuId = uuId,
        startTime = startTime,
        evseId = evseId,
        cardNumber = cardNumber,
    )

    /**
     * True while now is earlier than startTime plus 120 seconds. For example, a start 90 s ago
     * gives true and one 150 s ago gives false.
     */
    val skipUpdateStatus: Boolean get() = startTime.plusSeconds(2.minutes.inWholeSeconds)?.isAfter(Instant.now()) ?: false

}
