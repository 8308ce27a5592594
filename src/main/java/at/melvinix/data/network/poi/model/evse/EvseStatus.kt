/*
 * Serializable enum of the states a charge point can report, with two checks that group those
 * states.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
enum class EvseStatus {
    AVAILABLE,

    BLOCKED,

    CHARGING,

    INOPERATIVE,

    OUTOFORDER,

    PLANNED,

    REMOVED,

    RESERVED,

    UNKNOWN;

    fun isAvailable(): Boolean = this == AVAILABLE

    /**
     * BLOCKED, CHARGING, RESERVED and UNKNOWN give false here and from isAvailable, so they are
     * neither free nor out of service.
     */
    fun isInoperable(): Boolean {
        return when (this) {
            INOPERATIVE, OUTOFORDER, PLANNED, REMOVED -> true
            else -> false
        }
    }
}
