package at.melvinix.data.local.entities

import androidx.room.Embedded
import androidx.room.Relation
import at.melvinix.data.network.poi.model.location.B2CBusinessDetails
import at.melvinix.domain.models.B2CChargingLocation
import at.melvinix.domain.models.Coordinates

data class ChargingLocationEntity(
    @Embedded val location: B2CLocationEntity,
    @Relation(parentColumn = "id", entityColumn = "locationId")
    val evses: List<B2CEvseEntity>
) {
    fun toDomain(): B2CChargingLocation = B2CChargingLocation(
        isPartnerCs = location.isPartnerCs,
        partnerName = location.partnerName,
        id = location.id,
        type = location.type,
        name = location.name,
        coordinates = Coordinates(latitude = location.latitude, longitude = location.longitude),
        evses = evses.map(B2CEvseEntity::toDomain),
        operator = B2CBusinessDetails(
            id = location.operatorId,
            name = location.operatorName
        ),
        suboperator = location.subOperatorId?.let {
            // A sub-operator object is created only when subOperatorId is non-null, and a missing
            // sub-operator name then becomes an empty string instead of null.
            B2CBusinessDetails(
                id = it,
                name = location.subOperatorName.orEmpty()
            )
        },
        facilities = location.facilities,
        timeZone = location.timeZone,
        openingHours = location.openingHours,
        chargingWhenClosed = location.chargingWhenClosed,
        energyMix = location.energyMix,
        lastUpdated = location.lastUpdated,
        hotline = location.hotline,
        directions = location.directions,
        address = location.address,
        postalCode = location.postalCode,
        city = location.city,
        country = location.country,
        images = location.images,
        lastStatusUpdate = location.lastStatusUpdate,
    )
}
