/*
 * Request body whose EVSE id list Gson serializes under EvseIds.
 */
package at.melvinix.data.network.esb.request

import com.google.gson.annotations.SerializedName

data class EvseStatusRequestBody(
    @SerializedName("EvseIds")
    val evseIdList: List<String>
)
