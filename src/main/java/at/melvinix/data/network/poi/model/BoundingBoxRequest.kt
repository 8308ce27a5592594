/*
 * Bounding-box request body whose four map edges Gson writes under snake_case longitude and
 * latitude keys.
 */
package at.melvinix.data.network.poi.model

import com.google.gson.annotations.SerializedName

data class BoundingBoxRequest(
    @SerializedName("longitude_west")
    val lngWest: Double,

    @SerializedName("latitude_south")
    val latSouth: Double,

    @SerializedName("longitude_east")
    val lngEast: Double,

    @SerializedName("latitude_north")
    val latNorth: Double
)
