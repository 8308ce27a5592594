/*
 * Groups three nullable prices: per charge event, per energy consumption and per connection
 * duration.
 */
package at.melvinix.data.network.whitelabeling.response

data class PricesFromNetwork(
    val chargeEvent: PriceFromNetwork?,
    val energyConsumption: PriceFromNetwork?,
    val connectionDuration: PriceFromNetwork?
)
