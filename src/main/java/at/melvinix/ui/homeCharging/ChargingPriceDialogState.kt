/*
 * Three states, Default, Loading and Error, for callers to switch between.
 */
package at.melvinix.ui.homeCharging

enum class ChargingPriceDialogState {
    Default,
    Loading,
    Error
}
