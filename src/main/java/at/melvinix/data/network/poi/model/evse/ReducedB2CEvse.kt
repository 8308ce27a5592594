/*
 * Gson model of one charge point with its status, capabilities, connectors and parking rules. The
 * fields uid, status and parkingRestrictions are nullable, and lastUpdated stays an unparsed
 * string.
 */
package at.melvinix.data.network.poi.model.evse

import com.google.gson.annotations.SerializedName

data class ReducedB2CEvse(
    val uid: String?,
    @SerializedName("evse_id")
    val evseId: String,
    val status: EvseStatus?,
    val capabilities: List<EvseCapability>,
    val connectors: List<B2CConnector>,
    @SerializedName("parking_restrictions")
    val parkingRestrictions: List<ParkingRestriction>?,
    @SerializedName("last_updated")
    val lastUpdated: String
)
