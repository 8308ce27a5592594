/*
 * Maps network evse models to Room rows under a given location, and maps rows to the domain
 * B2CEvse.
 */
@file:JvmName("B2CEvseEntityKt")

package at.melvinix.data.local.entities

import at.melvinix.data.network.poi.model.evse.B2CEvseFromNetwork
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.evse.ReducedB2CEvse
import at.melvinix.domain.models.B2CEvse

/**
 * first() throws NoSuchElementException on an empty connector list. With connectors [A, B], only A
 * is stored.
 */
fun B2CEvseFromNetwork.toEntity(locationId: String): B2CEvseEntity = B2CEvseEntity(
    locationId,
    uid,
    evseId,
    status =  status ?: EvseStatus.UNKNOWN,
    capabilities,
    connectors.first(),
    parkingRestrictions,
    lastUpdated
)

/**
 * Same mapping as the full network model; a null status becomes UNKNOWN.
 */
fun ReducedB2CEvse.toEntity(locationId: String): B2CEvseEntity = B2CEvseEntity(
    locationId,
    uid,
    evseId,
    status =  status ?: EvseStatus.UNKNOWN,
    capabilities,
    connectors.first(),
    parkingRestrictions,
    lastUpdated
)

fun B2CEvseEntity.toDomain(): B2CEvse  {
    // locationId is dropped, and the four trailing values are null because the entity has no
    // columns for them.
    return B2CEvse(
        uid,
        evseId,
        status,
        capabilities,
        connector,
        parkingRestrictions,
        lastUpdated,
        null,
        null,
        null,
        null
    )
}
