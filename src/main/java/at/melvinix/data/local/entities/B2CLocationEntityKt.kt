/*
 * Maps network location models into Room entities: each location becomes a B2CLocationEntity, and,
 * together with its EVSEs, a ChargingLocationEntity. The reduced model has no detail fields, so
 * its mapping fills them with empty defaults. The full model copies those fields and falls back to
 * its first EVSE for directions and images. The list mapper skips any location whose mapping
 * throws.
 */
@file:JvmName("B2CLocationEntityKt")

package at.melvinix.data.local.entities

import at.melvinix.data.network.poi.model.location.B2CLocationFromNetwork
import at.melvinix.data.network.poi.model.location.ReducedB2CLocation
import java.util.Date

/**
 * The reduced model carries no directions, address, images or status time, so these get empty or
 * null defaults and hotline gets an empty string.
 */
fun ReducedB2CLocation.toEntity() = B2CLocationEntity(
    isPartnerCs = isPartnerCs,
    partnerName = partnerName,
    id = id,
    type = type,
    name = name,
    latitude = coordinates.latitude,
    longitude = coordinates.longitude,
    operatorId = operator.id,
    operatorName = operator.name,
    subOperatorId = suboperator?.id,
    subOperatorName = suboperator?.name,
    facilities = facilities,
    timeZone = timeZone,
    openingHours = openingTimes,
    energyMix = energyMix,
    lastUpdated = lastUpdated,
    chargingWhenClosed = chargingWhenClosed,
    directions = emptyList(),
    hotline = "",
    address = null,
    city = null,
    postalCode = null,
    country = null,
    images = null,
    lastStatusUpdate = null,
)

fun B2CLocationFromNetwork.toEntity(): B2CLocationEntity {
    // lastStatusUpdate is stamped with the device time at mapping, not a time sent by the server.
    return B2CLocationEntity(
        isPartnerCs = this.isPartnerCs,
        partnerName = this.partnerName,
        id = this.id,
        type = this.type,
        name = this.name,
        latitude = this.coordinates.latitude,
        longitude = this.coordinates.longitude,
        operatorId = this.operator.id,
        operatorName = this.operator.name,
        subOperatorId = this.suboperator?.id,
        subOperatorName = this.suboperator?.name,
        facilities = this.facilities,
        timeZone = this.timeZone,
        openingHours = this.openingHours,
        energyMix = this.energyMix,
        lastUpdated = this.lastUpdated,
        chargingWhenClosed = this.chargingWhenClosed,
        directions = this.evses.firstOrNull()?.directions ?: emptyList(),
        hotline = this.hotline,
        address = this.address,
        city = this.city,
        postalCode = this.postalCode,
        country = this.country,
        images = this.images ?: this.evses.firstOrNull()?.images,
        lastStatusUpdate = Date()
    )
}

fun ReducedB2CLocation.toChargingLocationEntity(): ChargingLocationEntity {
    return ChargingLocationEntity(
        this.toEntity(),
        this.evses.map {
            // Inside the lambda, this is still the location, so every EVSE row receives the parent
            // location's id.
            it.toEntity(this.id)
        }
    )
}

fun List<ReducedB2CLocation>.mapToChargingLocationEntityNotNull(): List<ChargingLocationEntity> {
    // Any exception, including one from an EVSE, drops the whole location and its EVSEs silently.
    // For example, three inputs with the middle one failing yield two entities.
    return this.mapNotNull {
        try {
            it.toChargingLocationEntity()
        } catch (e: Exception) {
            // If mapping throws an exception, exclude this item from the list.
            null
        }
    }
}

/**
 * Same as the reduced variant, but the location row carries full details and the mapping
 * timestamp.
 */
fun B2CLocationFromNetwork.toChargingLocationEntity(): ChargingLocationEntity {
    return ChargingLocationEntity(
        this.toEntity(),
        this.evses.map {
            it.toEntity(this.id)
        }
    )
}
