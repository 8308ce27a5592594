/*
 * Holds one EVSE's data, tied to a location by locationId. uid and parkingRestrictions are
 * nullable, while capabilities is a non-null list that may be empty.
 */
package at.melvinix.data.local.dao

import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.EvseCapability
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.evse.ParkingRestriction

data class EvseUpdate(
    val locationId: String,
    val uid: String?,
    val evseId: String,
    val status: EvseStatus,
    val capabilities: List<EvseCapability>,
    val connector: B2CConnector,
    val parkingRestrictions: List<ParkingRestriction>?,
    val lastUpdated: String
)
