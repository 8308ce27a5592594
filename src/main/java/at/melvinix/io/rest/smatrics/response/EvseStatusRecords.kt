/*
 * Wraps the list of per-EVSE status entries that Gson reads from the "EvseStatusRecords" JSON key.
 */
package at.melvinix.io.rest.smatrics.response

import com.google.gson.annotations.SerializedName

data class EvseStatusRecords(

    @SerializedName("EvseStatusRecords")
    val evseStatus: List<EvseIdWithStatus>
)
