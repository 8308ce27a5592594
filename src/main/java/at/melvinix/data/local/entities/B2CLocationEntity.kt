/*
 * Room entity for one charging location, stored in table b2cLocations with the location id as
 * primary key. Coordinates and operator data are flattened into separate columns. Room can persist
 * the list, nested-model and Date fields only through type converters. Rows built from reduced
 * network data leave the detail fields (directions, address, images, lastStatusUpdate) empty or
 * null.
 */
package at.melvinix.data.local.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.Image
import at.melvinix.data.network.poi.model.location.EnergyMix
import at.melvinix.data.network.poi.model.location.Facility
import at.melvinix.data.network.poi.model.location.LocationType
import at.melvinix.data.network.poi.model.location.OpeningHours
import java.util.Date

/**
 * The index on operatorId speeds up queries that filter or join locations by their operator.
 */
@Entity(tableName = "b2cLocations", indices = [Index("operatorId")])
data class B2CLocationEntity(
    val isPartnerCs: Boolean,
    val partnerName: String?,
    // core properties
    @PrimaryKey val id: String,
    val type: LocationType?,
    val name: List<DisplayText>,
    // coordinates
    val latitude: Double,
    val longitude: Double,
    // operator of this location
    val operatorId: String,
    val operatorName: String,
    val subOperatorId: String?,
    val subOperatorName: String?,
    // facilities
    val facilities: List<Facility>,
    val timeZone: String?,
    val openingHours: OpeningHours?,
    val chargingWhenClosed: Boolean,
    val energyMix: EnergyMix?,
    val lastUpdated: String,
    val directions: List<DisplayText>,
    val hotline: String?,
    val address: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
    val images: List<Image>?,
    val lastStatusUpdate: Date?
)
