/*
 * Holds bank and card payment details, all nullable except the blocked flag.
 */
package at.melvinix.data.local.entities

data class PaymentInfo(
    val iban: String?,
    val bic: String?,
    val financialInstitution: String?,
    val maskedPan: String?,
    val cardholderName: String?,
    val expiryDate: String?,
    val orderNumber: String?,
    val blocked: Boolean
)
