package at.melvinix.util

import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

object LocalDateUtils {

    private val shortDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    /**
     * True when date lies in a month before the month of other; the day is ignored.
     */
    fun isBeforeMonth(date: LocalDate, other: LocalDate): Boolean =
        YearMonth.from(date).isBefore(YearMonth.from(other))

    /**
     * E.g. 1 March 2026 gives "01.03.2026".
     */
    fun formatLocalDateShort(date: LocalDate): String = date.format(shortDateFormatter)
}
