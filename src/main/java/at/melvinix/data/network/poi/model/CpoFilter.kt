/*
 * One operator filter; partnerName defaults to null when callers omit it.
 */
package at.melvinix.data.network.poi.model

import com.google.gson.annotations.SerializedName

data class CpoFilter(
    @SerializedName("operator_id")
    val operatorId: String,
    @SerializedName("partner_name")
    val partnerName: String? = null
)
