/*
 * Formats amounts as strings in the device's default locale.
 */
package at.melvinix.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Locale

object CurrencyUtils {

    fun formatCurrency(value: Number): String =
        String.format(Locale.getDefault(), "%.2f €", value.toDouble())

    fun formatCentsWithMaxDecimalPlaces(cents: BigDecimal, maxDecimalPlaces: Int = 2): String {
        // Truncates rather than rounds, then drops trailing zeros: 12.509 gives 12.5, and 3.00
        // prints as the whole number 3.
        val valueInVoucherCurrency = cents.setScale(maxDecimalPlaces, RoundingMode.DOWN)
        return if (valueInVoucherCurrency.stripTrailingZeros().scale() <= 0) {
            DecimalFormat.getInstance().format(valueInVoucherCurrency.toBigInteger())
        } else {
            DecimalFormat.getInstance().format(valueInVoucherCurrency.stripTrailingZeros())
        }
    }
}
