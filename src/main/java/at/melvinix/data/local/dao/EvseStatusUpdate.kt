/*
 * Pairs an EVSE id with its status as a plain data class.
 */
package at.melvinix.data.local.dao

import at.melvinix.data.network.poi.model.evse.EvseStatus

data class EvseStatusUpdate(
    val evseId: String,
    val status: EvseStatus
)
