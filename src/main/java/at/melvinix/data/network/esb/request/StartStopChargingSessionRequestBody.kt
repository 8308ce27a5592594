/*
 * Gson maps each field to its annotated JSON key; providerId defaults to AT-S01 unless given.
 */
package at.melvinix.data.network.esb.request

import com.google.gson.annotations.SerializedName

data class StartStopChargingSessionRequestBody(
    @SerializedName("SessionID")
    val sessionId: String,
    @SerializedName("ProviderID")
    val providerId: String = "AT-S01",
    @SerializedName("EVSEID")
    val evseId: String
)
