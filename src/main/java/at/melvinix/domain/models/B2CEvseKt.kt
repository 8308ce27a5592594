/*
 * Converts a network charging-point record into the domain model, copying most fields unchanged.
 */
@file:JvmName("B2CEvseKt")

package at.melvinix.domain.models

import at.melvinix.data.network.poi.model.evse.B2CEvseFromNetwork
import at.melvinix.data.network.poi.model.evse.EvseStatus

fun B2CEvseFromNetwork.toDomain(): B2CEvse {
    // A null status becomes UNKNOWN, and only the first connector is kept; first() throws on an
    // empty list.
    return B2CEvse(
        uid,
        evseId,
        status ?: EvseStatus.UNKNOWN,
        capabilities,
        connectors.first(),
        parkingRestrictions,
        lastUpdated,
        floorLevel,
        images,
        physicalReference,
        statusSchedule
    )
}
