/*
 * Holds the list of price periods that make up a price history.
 */
package at.melvinix.data.network.b2c.response

data class HomeChargingPriceHistoryFromNetwork(
    val periods:List<HomeChargingPriceHistoryItemFromNetwork>
)
