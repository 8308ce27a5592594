/*
 * Fetches refund price periods from the API, converts each to a dated price item, and sorts them
 * against today into the active period, the earliest upcoming one and a capped, newest-first past
 * list; unavailable or missing history leaves all three empty.
 */
package at.melvinix.usecases

import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.data.network.b2c.response.HomeChargingPriceHistoryItemFromNetwork
import org.threeten.bp.LocalDate

private const val HOME_CHARGING_MAX_HISTORY_ITEMS = 3

class GetHomeChargingPriceHistoryUseCase(
   private val b2CApi: B2CApi,
) {
   suspend operator fun invoke(): HomeChargingPriceConfiguration {
      var current: HomeChargingPriceItem? = null
      var next: HomeChargingPriceItem? = null
      var historyItems = emptyList<HomeChargingPriceItem>()

      val history = b2CApi.getHomeChargingPriceHistory()

      if (history.available) {
         val historyList = history.history

         if (historyList != null) {
            val nowGivenZone = LocalDate.now()

            historyItems = historyList.periods
               .map { it.toHomeChargingPriceItem() }

            // An item is active if it started on or before today and has no end or ends after
            // today; overlaps resolve to the latest start, e.g. starts 20 and 5 days ago, both
            // open, gives the latter.
            current = historyItems
               .filter { item ->
                  item.startDate <= nowGivenZone && (item.endDate?.let { it > nowGivenZone } ?: true)
               }
               .maxByOrNull { it.startDate }

            next = historyItems
               .filter { it.startDate > nowGivenZone }
               .minByOrNull { it.startDate }

            // Past means started strictly before today and not the active item, newest first, at
            // most three; an item starting today can be neither past nor next.
            historyItems = historyItems
               .filter { it.startDate < nowGivenZone }
               .filter { it != current }
               .sortedByDescending { it.startDate }
               .take(HOME_CHARGING_MAX_HISTORY_ITEMS)
         }
      }

      return HomeChargingPriceConfiguration(current, next, historyItems)
   }
}

// Returns null for a missing or unparsable date instead of throwing.
private fun tryParseToLocalDate(date: String?): LocalDate? {
   return try {
      LocalDate.parse(date)
   } catch (e: Exception) {
      null
   }
}

private fun HomeChargingPriceHistoryItemFromNetwork.toHomeChargingPriceItem(): HomeChargingPriceItem {
   // An unparsable beginDate throws here, while a bad endDate becomes null and so reads as
   // open-ended.
   return HomeChargingPriceItem(
      id = id,
      priceInCents = refundPrice.toBigDecimal().multiply(100.toBigDecimal()),
      startDate = LocalDate.parse(beginDate),
      endDate = tryParseToLocalDate(endDate),
   )
}
