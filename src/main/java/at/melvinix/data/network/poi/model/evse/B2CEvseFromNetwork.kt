/*
 * Describes one charging point received from the network, mapping snake_case JSON keys to
 * properties through Gson annotations. Per-plug display text comes from its B2CConnector list. The
 * evseId, lastUpdated, capabilities and connectors fields are declared non-nullable, while the
 * other fields may be null.
 */
package at.melvinix.data.network.poi.model.evse

import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.Image
import com.google.gson.annotations.SerializedName

data class B2CEvseFromNetwork (
    val uid: String?,
    @SerializedName("evse_id") val evseId: String,
    val status: EvseStatus?,
    val capabilities: List<EvseCapability>,
    val connectors: List<B2CConnector>,
    @SerializedName("parking_restrictions") val parkingRestrictions: List<ParkingRestriction>?,
    @SerializedName("last_updated") val lastUpdated: String,
    @SerializedName("floor_level") val floorLevel: String?,
    val directions: List<DisplayText>?,
    val images: List<Image>?,
    @SerializedName("physical_reference") val physicalReference: String?,
    @SerializedName("status_schedule") val statusSchedule: List<StatusSchedule>?
)
