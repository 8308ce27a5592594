/*
 * One price period, read from the JSON keys "begin" and "end"; the end date may be null.
 */
package at.melvinix.data.network.b2c.response

import com.google.gson.annotations.SerializedName

data class HomeChargingPriceHistoryItemFromNetwork(
    val id:Int,
    @SerializedName("begin")
    val beginDate:String,
    @SerializedName("end")
    val endDate:String?,
    val approvalState:String,
    val refundPrice:Double
)
