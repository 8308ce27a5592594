/*
 * Groups the charging history items of one calendar month and derives the month's display heading,
 * its total price and a newest-first sort order.
 */
package at.melvinix.ui.chargingHistory

import at.melvinix.data.network.esb.model.ChargingHistoryItemFromNetwork
import at.melvinix.whitelabeling.WhitelabelingManager
import java.util.Locale
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle

data class Month(
    val month: YearMonth,
    val charges: List<ChargingHistoryItemFromNetwork>
) : Comparable<Month> {
    val title: String
        get() {
            // The device locale is kept only when its language matches a supported one, ignoring
            // case; any other locale falls back to English.
            val locale = Locale.getDefault().takeIf { defaultLocale ->
                WhitelabelingManager.SUPPORTED_LANGUAGES.any { defaultLocale.language.equals(it, true) 
            }
            } ?: Locale.ENGLISH
            return "${month.month.getDisplayName(TextStyle.FULL_STANDALONE, locale)} ${month.year}"
        }

    val sum: Double
        get() = charges.sumOf { it.totalPriceWithTaxesInEuros }

    override fun compareTo(other: Month): Int {
        // The arguments are swapped, so sorting puts later months first: March 2024 sorts before
        // February 2024.
        return other.month.compareTo(month)
    }
}
