/*
 * Holds one location record as parsed from a network JSON response, nesting EVSE entries, operator
 * details, opening hours and an energy mix. Gson fills each property from the JSON key given in
 * its @SerializedName, or from the property name where no annotation is present.
 */
package at.melvinix.data.network.poi.model.location

import at.melvinix.data.network.poi.model.DisplayText
import at.melvinix.data.network.poi.model.Image
import at.melvinix.data.network.poi.model.evse.B2CEvseFromNetwork
import at.melvinix.domain.models.Coordinates

import com.google.gson.annotations.SerializedName

/**
 * All fields are read-only vals. lastUpdated and timeZone stay raw strings, so this class does no
 * date or zone parsing. Among the list properties, only images is declared nullable.
 */
data class B2CLocationFromNetwork(
  @SerializedName("is_partner_cs")
  val isPartnerCs: Boolean,
  @SerializedName("partner_name")
  val partnerName: String?,
  val id: String,
  val type: LocationType?,
  val name: List<DisplayText>,
  val coordinates: Coordinates,
  val evses: List<B2CEvseFromNetwork>,
  val operator: B2CBusinessDetails,
  val suboperator: B2CBusinessDetails?,
  val facilities: List<Facility>,
  @SerializedName("time_zone")
  val timeZone: String?,
  @SerializedName("opening_times")
  val openingHours: OpeningHours?,
  @SerializedName("charging_when_closed")
  val chargingWhenClosed: Boolean,
  @SerializedName("energy_mix")
  val energyMix: EnergyMix?,
  @SerializedName("last_updated")
  val lastUpdated: String,
  val hotline: String?,
  val directions: List<DisplayText>,
  val address: String?,
  val city: String?,
  @SerializedName("postal_code")
  val postalCode: String?,
  val country: String?,
  val images: List<Image>?
)
