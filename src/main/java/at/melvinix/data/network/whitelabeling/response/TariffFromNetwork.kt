/*
 * Tariff with an optional home charge range and outbound charge ranges keyed by string.
 */
package at.melvinix.data.network.whitelabeling.response

data class TariffFromNetwork(
    val description: String?,
    val chargeRangesHome: ChargeRangeFromNetwork?,
    val chargeRangesOutbound: Map<String, ChargeRangeFromNetwork>?
)
