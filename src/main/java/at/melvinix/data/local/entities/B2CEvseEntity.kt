/*
 * Room entity storing one evse per evseId, linked to its parent location row through locationId.
 * The column is indexed so lookups and cascading deletes by location need no full table scan.
 */
package at.melvinix.data.local.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import at.melvinix.data.network.poi.model.evse.B2CConnector
import at.melvinix.data.network.poi.model.evse.EvseCapability
import at.melvinix.data.network.poi.model.evse.EvseStatus
import at.melvinix.data.network.poi.model.evse.ParkingRestriction

/**
 * One row per evseId; deleting its location deletes it too.
 */
@Entity(
    tableName = "b2cEvses",
    primaryKeys = ["evseId"],
    foreignKeys = [ForeignKey(entity = B2CLocationEntity::class, parentColumns = ["id"], childColumns = ["locationId"], onDelete = ForeignKey.CASCADE)],
    indices = [Index("locationId")],
)
/**
 * Holds exactly one connector and a non-null status, which the mapping functions supply from
 * network data. The status, list and connector columns need Room type converters to be stored, and
 * lastUpdated stays an unparsed String.
 */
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
