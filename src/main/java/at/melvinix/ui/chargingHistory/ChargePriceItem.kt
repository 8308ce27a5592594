package at.melvinix.ui.chargingHistory

/**
 * `ChargePriceItem` represents a single title/price entry of pricing information.
 */
data class ChargePriceItem(val title: String, val chargedPriceInEuros: String)
