/*
 * Describes a location's energy mix as a green-energy flag plus lists of energy sources and
 * environmental impacts.
 */
package at.melvinix.data.network.poi.model.location

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class EnergyMix(
  @SerializedName("is_green_energy")
  val isGreenEnergy: Boolean,
  @SerializedName("energy_sources")
  val energySources: List<EnergySources>,
  @SerializedName("environ_impact")
  val environmentalImpact: List<EnvironmentalImpact>
)
