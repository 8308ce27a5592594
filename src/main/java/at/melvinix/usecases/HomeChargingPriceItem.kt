/*
 * A price in cents from a start date to an optional end date.
 */
package at.melvinix.usecases

import java.math.BigDecimal
import org.threeten.bp.LocalDate

data class HomeChargingPriceItem(
    val id: Int,
    val priceInCents: BigDecimal,
    val startDate: LocalDate,
    val endDate: LocalDate?
)
