/*
 * Maps payment method codes to an enum; any code other than dd or cc, including transf, gives
 * BANK_TRANSFER.
 */
package at.melvinix.domain.models

enum class PaymentMethod {
    DIRECT_DEBIT,
    BANK_TRANSFER,
    CREDIT_CARD;

    companion object {
        fun parse(paymentMethod: String): PaymentMethod {
            return when (paymentMethod) {
                "dd" -> DIRECT_DEBIT
                "cc" -> CREDIT_CARD
                "transf" -> BANK_TRANSFER
                else -> BANK_TRANSFER
            }
        }
    }
}
