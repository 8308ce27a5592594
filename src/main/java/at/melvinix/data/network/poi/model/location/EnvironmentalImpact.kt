/*
 * Pairs one impact kind with an amount whose unit the code doesn't fix.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
data class EnvironmentalImpact(
    val source: EnvironmentalImpactSource,
    val amount: Double
)
