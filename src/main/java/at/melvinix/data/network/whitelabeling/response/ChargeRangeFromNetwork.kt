/*
 * Holds the AC and DC power-range price lists, either of which may be absent.
 */
package at.melvinix.data.network.whitelabeling.response

data class ChargeRangeFromNetwork(
    val ac: List<PowerRangePriceDetailsFromNetwork>?,
    val dc: List<PowerRangePriceDetailsFromNetwork>?
) {
    /**
     * True if any AC or DC entry allows per-kWh billing; a null list counts as having no entries,
     * so both null gives false.
     */
    val isBillingPerKwhPossible: Boolean get() {
        return ac?.any { it.isBillingPerKwhPossible() } ?: false ||
        dc?.any { it.isBillingPerKwhPossible() } ?: false
    }
}
