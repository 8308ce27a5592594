/*
 * Gson-mapped reply to a remote charging start or stop; its string status code is parsed to an Int
 * and judged per request type.
 */
package at.melvinix.data.network.esb.response

import at.melvinix.data.network.esb.model.StatusCodeFromNetwork
import com.google.gson.annotations.SerializedName

data class ChargingSessionStartStopResponse(
    @SerializedName("Result")
    val result: String,
    @SerializedName("StatusCode")
    val statusCode: StatusCodeFromNetwork,
    @SerializedName("SessionID")
    val sessionId: String
) {
    /**
     * Null for non-numeric codes such as "abc", which then fail both success checks.
     */
    val parsedHubjectStatusCode: Int?
        get() = statusCode.code.toIntOrNull()

    fun isSuccess(requestType: StartStopRequestType): Boolean {
        return when (requestType) {
            StartStopRequestType.REMOTE_START -> parsedHubjectStatusCode == 0
            // Stop accepts 0 plus five other codes; e.g. 510 passes here but fails a start.
            StartStopRequestType.REMOTE_STOP ->
                parsedHubjectStatusCode == 0 ||
                    parsedHubjectStatusCode == 400 ||
                    parsedHubjectStatusCode == 510 ||
                    parsedHubjectStatusCode == 601 ||
                    parsedHubjectStatusCode == 602 ||
                    parsedHubjectStatusCode == 700
        }
    }
}
