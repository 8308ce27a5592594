/*
 * Serializable enum of the rules limiting who may park at a charge point.
 */
package at.melvinix.data.network.poi.model.evse

import kotlinx.serialization.Serializable

@Serializable
enum class ParkingRestriction {
    EV_ONLY,
    PLUGGED,
    DISABLED,
    CUSTOMERS,
    MOTORCYCLES
}
