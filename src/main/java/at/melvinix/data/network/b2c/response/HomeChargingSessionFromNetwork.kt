/*
 * One period's payout and its charge items from the JSON key "cdrs"; both may be null.
 */
package at.melvinix.data.network.b2c.response

import com.google.gson.annotations.SerializedName

data class HomeChargingSessionFromNetwork(
    val period: String,
    val payout: HomeChargingPayoutFromNetwork?,
    @SerializedName("cdrs")
    val sessionItems: List<HomeChargingSessionItemFromNetwork>?
)
