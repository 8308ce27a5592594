package at.melvinix.ui.chargingHistory

/**
 * `ChargePriceItem` represents a single title/value entry of pricing information.
 */
data class ChargePriceItem(val title: String, val value: String)
