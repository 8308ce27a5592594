/*
 * Request body carrying location ids, which Gson writes under the JSON key location_ids.
 */
package at.melvinix.data.network.poi.model

import com.google.gson.annotations.SerializedName

data class LocationIdsRequest(
    @SerializedName("location_ids")
    val locationIds: List<String>,
)
