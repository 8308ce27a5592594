/*
 * Energy kinds, with general fossil and green entries beside the specific ones.
 */
package at.melvinix.data.network.poi.model.location

enum class EnergySource {
    NUCLEAR,
    GENERAL_FOSSIL,
    COAL,
    GAS,
    GENERAL_GREEN,
    SOLAR,
    WIND,
    WATER
}
