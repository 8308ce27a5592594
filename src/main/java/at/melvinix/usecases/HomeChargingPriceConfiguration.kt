/*
 * Groups current, upcoming and earlier home-charging prices; the first two may be null.
 */
package at.melvinix.usecases

data class HomeChargingPriceConfiguration(
    val currentPrice: HomeChargingPriceItem?,
    val futurePrice: HomeChargingPriceItem?,
    val previousPrices: List<HomeChargingPriceItem>
)
