/*
 * Kinds of parking site for a location, with UNKNOWN kept apart from OTHER and serialized by
 * constant name.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
enum class LocationType {
    ON_STREET,
    PARKING_GARAGE,
    UNDERGROUND_GARAGE,
    PARKING_LOT,
    OTHER,
    UNKNOWN
}
