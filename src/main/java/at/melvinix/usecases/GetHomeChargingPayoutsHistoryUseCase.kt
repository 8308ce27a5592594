/*
 * Fetches the home-charging payout history from the B2C API and turns it into immutable display
 * models. There is one HomeChargingPayoutMonth per returned period, each listing its charging
 * sessions with formatted date, energy, duration and EVSE id. No errors are caught here, so an
 * exception from the API call or from date parsing reaches the caller.
 */
package at.melvinix.usecases

import at.melvinix.data.network.b2c.B2CApi
import at.melvinix.util.FormatUtils

import java.util.Locale

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

class GetHomeChargingPayoutsHistoryUseCase(
    private val b2CApi: B2CApi
) {

    suspend operator fun invoke(): ImmutableList<HomeChargingPayoutMonth> {
        val response = b2CApi.getHomeChargingPayoutsHistory()
        // A null session list becomes empty. A period without a payout gets null energy, price and
        // total. A missing payout, or a state for which tryParse yields null, falls back to
        // ONGOING.
        return response.sessions.orEmpty().map { session ->
            HomeChargingPayoutMonth(
                monthTitle = periodToFormattedString(session.period),
                consumedEnergy = session.payout?.volumeInKwh,
                unitPrice = session.payout?.unitPrice,
                totalPayout = session.payout?.amount,
                payoutState = session.payout?.let { HomeChargingPayoutState.tryParse(it.state) } ?: HomeChargingPayoutState.ONGOING,
                chargingSessions = session.sessionItems
                    .orEmpty()
                    .map { item ->
                        HomeChargingPayoutChargingSession(
                            date = FormatUtils.formatHistoryStartDate(item.event.startTime, "dd.MM.yyyy, HH:mm"),
                            consumedEnergy = FormatUtils.formatChargingVolume(item.event.volume.toDouble().div(1000)),
                            duration = FormatUtils.formatChargingTime(item.event.duration),
                            evseId = item.event.evseId,
                        )
                    }
                    .toImmutableList(),
            )
        }.toImmutableList()
    }
}

// Period comes as "yyyyMM"; the first day of the month is appended for parsing.
private fun periodToFormattedString(period: String): String {
    // Worked example: "202403" becomes "20240301", parses to 2024-03-01, and yields "March 2024"
    // under an English default locale. A period that is not six digits makes LocalDate.parse
    // throw.
    val formatter = DateTimeFormatter.ofPattern("yyyyMMdd")
    val date = LocalDate.parse(period + "01", formatter)
    // The month name follows the device's default locale, while the year is printed as a plain
    // number.
    val month = date.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
    val year = date.year
    return "$month $year"
}
