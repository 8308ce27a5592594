/*
 * Pairs an EVSE id with its status, read from JSON by Gson through the capitalised keys, and
 * offers a shortcut that builds an out-of-order entry for a given id.
 */
package at.melvinix.io.rest.smatrics.response

import at.melvinix.data.network.poi.model.evse.EvseStatus

import com.google.gson.annotations.SerializedName

data class EvseIdWithStatus(

    @SerializedName("EvseId")
    val evseId: String,

    @SerializedName("EvseStatus")
    val evseStatus: EvseStatus

) {
    companion object {
        fun getOutOfServiceStatus(evseId: String): EvseIdWithStatus {
            return EvseIdWithStatus(evseId, EvseStatus.OUTOFORDER)
        }
    }
}
