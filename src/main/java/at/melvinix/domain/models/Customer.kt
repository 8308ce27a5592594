/*
 * Holds a customer's contract, card and payment data and maps it to the local-storage entity.
 * Whether a printed card number exists decides both the label resource and the number text shown.
 * toEntity copies each field in constructor order, rebuilds the nested payment and card-holder
 * objects as entity types, and reduces roles to their role values.
 */
package at.melvinix.domain.models

import at.melvinix.R
import at.melvinix.data.local.entities.CustomerEntity
import java.util.Date

data class Customer(
    val id: Int,
    val contractId: String?,
    val printedNumber: String?,
    val tokenType: String?,
    val tokenSubtype: String?,
    val issueDate: String?,
    val offerId: String?,
    val customerExpiryDate: Date?,
    val paymentMethod: String?,
    val startDate: String?,
    val paymentInfo: PaymentInfo?,
    val cardHolder: CardHolder?,
    val roles: List<Role>
) {
    /**
     * Falls back to BANK_TRANSFER when no method is stored or parsing yields null.
     */
    fun getPaymentMethod(): PaymentMethod =
        paymentMethod?.let { PaymentMethod.parse(it) } ?: PaymentMethod.BANK_TRANSFER

    /**
     * Only contract IDs starting with an uppercase "P" qualify; a null contractId gives false.
     */
    fun canManageContract(): Boolean =
        contractId?.startsWith("P") ?: false

    val isAdhocUser: Boolean
        get() = printedNumber == null

    /**
     * Without a printed number the contract ID is shown under its own label, e.g. printedNumber
     * null and contractId "P1" shows "P1".
     */
    val cardNumberLabel: Int
        get() = if (isAdhocUser) R.string.contract_id else R.string.card_number

    val cardNumberText: String?
        get() = if (isAdhocUser) contractId else printedNumber

    /**
     * Arguments are positional, so their order must match the CustomerEntity constructor.
     */
    fun toEntity(): CustomerEntity {
        return CustomerEntity(
            id,
            contractId,
            printedNumber,
            tokenType,
            tokenSubtype,
            issueDate,
            offerId,
            customerExpiryDate,
            paymentMethod,
            startDate,
            paymentInfo?.let {
                // A null paymentInfo stays null rather than becoming an empty entity.
                at.melvinix.data.local.entities.PaymentInfo(
                    it.iban,
                    it.bic,
                    it.financialInstitution,
                    it.maskedPan,
                    it.cardholderName,
                    it.expiryDate,
                    it.orderNumber,
                    it.blocked
                )
            },
            cardHolder?.let {
                at.melvinix.data.local.entities.CardHolder(
                    it.companyName,
                    it.companyUid,
                    it.phoneCompany,
                    it.emailCompany,
                    it.emailOptOutCompany,
                    it.companyFn,
                    it.salutation,
                    it.titlePrefix,
                    it.firstName,
                    it.lastName,
                    it.titleSuffix,
                    it.street,
                    it.postalCode,
                    it.city,
                    it.state,
                    it.country,
                    it.email,
                    it.emailOptOut,
                    it.phoneHome,
                    it.phoneMobile,
                    it.phoneWork,
                    it.birthday
                )
            },
            ArrayList(roles.map { it.role })
        )
    }
}
