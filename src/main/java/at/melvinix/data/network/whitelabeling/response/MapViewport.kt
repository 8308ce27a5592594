/*
 * Holds an optional map center and a radius in kilometers, decoded by kotlinx.serialization.
 */
package at.melvinix.data.network.whitelabeling.response

import kotlinx.serialization.Serializable

@Serializable
data class MapViewport(
    val centerLatitude: Double?,
    val centerLongitude: Double?,
    val radiusKm: Double?
)
