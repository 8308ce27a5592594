/*
 * Serializable pairing of an EvseStatus with a period whose begin and end stay plain strings.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
data class StatusSchedule(
    val periodBegin: String,
    val periodEnd: String,
    val status: EvseStatus
)
