/*
 * Holds one charging point's data as a serializable value with a single connector, and reduces it
 * to a smaller display model tied to a location.
 */
package at.melvinix.domain.models

import at.melvinix.data.network.poi.model.Image
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.EvseCapability
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.evse.ParkingRestriction
import at.melvinix.data.network.poi.model.evse.StatusSchedule
import kotlinx.serialization.Serializable

@Serializable
data class B2CEvse(
    val uid: String?,
    val evseId: String,
    val status: EvseStatus,
    val capabilities: List<EvseCapability>,
    val connector: B2CConnector,
    val parkingRestrictions: List<ParkingRestriction>?,
    val lastUpdated: String,
    val floorLevel: String?,
    val images: List<Image>?,
    val physicalReference: String?,
    val statusSchedule: List<StatusSchedule>?
) {
    /**
     * Passes the given locationId, evseId, status and connector positionally to DisplayEvse, so
     * images, schedules and the other fields are dropped.
     */
    fun toDisplayEvse(locationId: String): DisplayEvse = DisplayEvse(
        locationId,
        evseId,
        status,
        connector
    )
}
