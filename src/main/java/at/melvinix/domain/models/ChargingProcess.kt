/*
 * Holds a started charging session, with its station id, start instant and optional card, and
 * copies it field by field into its stored entity.
 */
package at.melvinix.domain.models

import at.melvinix.data.local.entities.ChargingProcessEntity
import org.threeten.bp.Instant

data class ChargingProcess(
    val uuId: String,
    val evseId: String,
    val startTime: Instant,
    val cardNumber: String?
) {

    fun toEntity() = ChargingProcessEntity(
        uuId = uuId,
        evseId = evseId,
        startTime = startTime,
        cardNumber = cardNumber
    )
}
