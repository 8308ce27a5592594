/*
 * Opening schedule of a location: a 24/7 flag plus regular hours and exceptional openings and
 * closings, each list nullable.
 */
package at.melvinix.data.network.poi.model.location

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class OpeningHours(
    @SerializedName("regular_hours")
    val regularHours: List<RegularHours>?,
    val twentyfourseven: Boolean,
    @SerializedName("exceptional_openings")
    val exceptionalOpenings: List<ExceptionalPeriod>?,
    @SerializedName("exceptional_closings")
    val exceptionalClosings: List<ExceptionalPeriod>?
)
