/*
 * Kinds of change to a location; unlike its sibling enums, this one is not marked serializable.
 */
package at.melvinix.data.network.poi.model.location

enum class LocationDelta {
    DELETE, UPDATE, CREATE
}
