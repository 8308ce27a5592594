/*
 * Two impact kinds, each one the source of an EnvironmentalImpact entry.
 */
package at.melvinix.data.network.poi.model.location

enum class EnvironmentalImpactSource {
    NUCLEAR_WASTE, CARBON_DIOXIDE
}
