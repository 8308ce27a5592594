/*
 * Holds payment details received from the network; every field may be null except blocked.
 */
package at.melvinix.data.network.esb.model

data class PaymentInfoFromNetwork(
    val iban: String?,
    val bic: String?,
    val financialInstitution: String?,
    val maskedPan: String?,
    val cardholderName: String?,
    val expiryDate: String?,
    val orderNumber: String?,
    val blocked: Boolean
)
