/*
 * An availability flag plus the periods read from the JSON key "data", which may be null.
 */
package at.melvinix.data.network.b2c.response

import com.google.gson.annotations.SerializedName

data class HomeChargingPriceHistoryResponse(
    val available:Boolean,
    @SerializedName("data")
    val history:HomeChargingPriceHistoryFromNetwork?
)
