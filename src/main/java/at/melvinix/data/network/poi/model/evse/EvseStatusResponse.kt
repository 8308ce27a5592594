/*
 * Gson model for one status update, reading the JSON key evse_id into evseId.
 */
package at.melvinix.data.network.poi.model.evse

import com.google.gson.annotations.SerializedName

data class EvseStatusResponse(
    @SerializedName("evse_id")
    val evseId: String,
    val status: EvseStatus
)
