/*
 * Request body carrying EVSE ids, which Gson writes under the JSON key evse_ids.
 */
package at.melvinix.data.network.poi.model

import com.google.gson.annotations.SerializedName

data class EvseIdsRequest(
    @SerializedName("evse_ids")
    val evseIds: List<String>,
)
