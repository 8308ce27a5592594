/*
 * Holds one charging location as Gson reads it from the POI network response; SerializedName maps
 * snake_case JSON keys to camelCase properties, while unannotated properties such as id, evses and
 * operator match JSON keys of the same name.
 */
package at.melvinix.data.network.poi.model.location

import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.evse.ReducedB2CEvse
import at.melvinix.domain.models.Coordinates
import com.google.gson.annotations.SerializedName

/**
 * Only delta has a default value, so code that builds this directly must pass every other
 * property.
 */
data class ReducedB2CLocation(
    @SerializedName("is_partner_cs") val isPartnerCs: Boolean,
    @SerializedName("partner_name") val partnerName: String?,
    val id: String,
    val type: LocationType?,
    val name: List<DisplayText>,
    val coordinates: Coordinates,
    val evses: List<ReducedB2CEvse>,
    val operator: B2CBusinessDetails,
    val suboperator: B2CBusinessDetails?,
    val facilities: List<Facility>,
    @SerializedName("time_zone") val timeZone: String?,
    @SerializedName("opening_times") val openingTimes: OpeningHours?,
    @SerializedName("charging_when_closed") val chargingWhenClosed: Boolean,
    @SerializedName("energy_mix") val energyMix: EnergyMix?,
    @SerializedName("last_updated") val lastUpdated: String,
    val delta: LocationDelta? = null,
)
