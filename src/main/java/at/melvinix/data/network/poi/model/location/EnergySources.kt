/*
 * Pairs one energy kind with its percentage, serializable through kotlinx.serialization.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
data class EnergySources(
    val source: EnergySource,
    val percentage: Double
)
