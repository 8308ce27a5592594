/*
 * Holds one charging location's fields as a Kotlin data class. It mixes plain values such as
 * coordinates, ids and operator names with network model types such as opening hours and energy
 * mix. Nullable fields may be absent, while the lists are non-null but may be empty.
 */
package at.melvinix.data.local.dao

import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.location.EnergyMix
import at.melvinix.data.network.poi.model.location.Facility
import at.melvinix.data.network.poi.model.location.LocationType
import at.melvinix.data.network.poi.model.location.OpeningHours

/**
 * lastUpdated is a raw String, unlike the Date in LocationLastUpdate.
 */
data class ChargingLocationUpdate(
    val isPartnerCs: Boolean,
    val partnerName: String?,
    val id: String,
    val type: LocationType?,
    val name: List<DisplayText>,
    val latitude: Double,
    val longitude: Double,
    val operatorId: String,
    val operatorName: String,
    val subOperatorId: String?,
    val subOperatorName: String?,
    val facilities: List<Facility>,
    val timeZone: String?,
    val openingHours: OpeningHours?,
    val chargingWhenClosed: Boolean,
    val energyMix: EnergyMix?,
    val lastUpdated: String
)
