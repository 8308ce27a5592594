/*
 * Serializable latitude/longitude pair; each value defaults to 0.0 when omitted.
 */
package at.melvinix.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Coordinates(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0
)
