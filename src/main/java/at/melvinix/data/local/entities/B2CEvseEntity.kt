package at.melvinix.data.local.entities

import androidx.room.Entity
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.EvseCapability
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.evse.ParkingRestriction

/**
 * One row per location and uid pair; the same uid under another location is a separate row.
 */
@Entity(
    primaryKeys = ["locationId", "uid"],
)
data class B2CEvseEntity(
    val locationId: String,
    val uid: String?,
    val evseId: String,
    val status: EvseStatus,
    val capabilities: List<EvseCapability>,
    val connector: B2CConnector,
    val parkingRestrictions: List<ParkingRestriction>?,
    val lastUpdated: String,
)
