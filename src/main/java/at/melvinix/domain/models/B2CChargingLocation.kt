package at.melvinix.domain.models

import at.melvinix.data.network.poi.model.location.B2CLocationFromNetwork

/***
 * Maps a network charging location to the domain model
 */
fun B2CLocationFromNetwork.toDomain() = B2CChargingLocation(
    id = id,
    type = type,
    name = name,
    coordinates = coordinates,
    evses = evses.map { it.toDomain() },
    operator = operator,
    suboperator = suboperator,
    facilities = facilities,
    timeZone = timeZone,
    openingHours = openingHours,
    chargingWhenClosed = chargingWhenClosed,
    energyMix = energyMix,
    lastUpdated = lastUpdated,
    hotline = hotline,
    directions = evses.firstOrNull()?.directions ?: listOf(),
    country = country,
    address = address,
    city = city,
    postalCode = postalCode,
    images = images ?: evses.firstOrNull()?.images,
    partnerName = partnerName,
    isPartnerCs = isPartnerCs
)
