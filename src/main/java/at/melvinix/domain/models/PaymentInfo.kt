/*
 * Holds the bank or card details of a stored payment method, and derives the card's institution
 * and expiry state from them.
 */
package at.melvinix.domain.models

import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

data class PaymentInfo(
    val iban: String?,
    val bic: String?,
    val financialInstitution: String?,
    val maskedPan: String?,
    val cardholderName: String?,
    val expiryDate: String?,
    val orderNumber: String?,
    val blocked: Boolean = false
) {
    /**
     * Falls back to MC when financialInstitution is null.
     */
    fun getFinancialInstitution(): FinancialInstitution =
        financialInstitution?.let {
            FinancialInstitution.parse(it)
        } ?: FinancialInstitution.MC

    /**
     * expiryDate must be a two-digit month, a slash and a four-digit year; a null or differently
     * shaped value makes parse throw.
     */
    fun isExpired(): Boolean {
        val now = YearMonth.now()
        val cardYearMonth = YearMonth.parse(
            expiryDate,
            DateTimeFormatter.ofPattern("MM'/'yyyy")
        )
        return cardYearMonth.isBefore(now)
    }

    /**
     * True only during the expiry month itself, not for other months of that year.
     */
    fun expiresSoon(): Boolean {
        val now = YearMonth.now()
        val cardYearMonth = YearMonth.parse(
            expiryDate,
            DateTimeFormatter.ofPattern("MM'/'yyyy")
        )
        return now.year == cardYearMonth.year && now.monthValue == cardYearMonth.monthValue
    }
}
