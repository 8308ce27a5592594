/*
 * Card networks as constants; parse accepts "Visa", "MC" or "Mastercard" and maps any other string
 * to MC.
 */
package at.melvinix.domain.models

enum class FinancialInstitution(val institution: String) {
    MC("Mastercard"), VISA("Visa");

    companion object {

        fun parse(financialInstitution: String): FinancialInstitution {
            return when (financialInstitution) {
                "Visa" -> VISA
                "MC", "Mastercard" -> MC
                else -> MC
            }
        }
    }
}
