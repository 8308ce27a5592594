package at.melvinix.data.network.esb.model

import at.melvinix.domain.models.CardHolder
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.PaymentInfo
import at.melvinix.domain.models.Role
import com.google.gson.annotations.SerializedName
import java.util.Date

data class CustomerDataFromNetwork(
    val id: Int,
    val contractId: String?,
    val printedNumber: String?,
    val tokenType: String?,
    val tokenSubtype: String?,
    val issueDate: String?,
    val offerId: String?,
    @SerializedName("expiryDate")
    val customerExpiryDate: Date?,
    val paymentMethod: String?,
    val startDate: String?,
    val paymentInfo: PaymentInfoFromNetwork?,
    @SerializedName("cardholder")
    val cardHolder: CardHolderFromNetwork?,
    val roles: List<String>?
) {
    /**
     * Does no validation, so every nullable value reaches Customer unchanged. For roles, each
     * string goes through Role.parse, and any string for which it returns null is dropped.
     * Duplicate results are then removed in first-seen order, so two strings that parse to the
     * same role give one entry. A null list becomes an empty list.
     */
    fun toDomainModel(): Customer =
        Customer(
            id = id,
            contractId = contractId,
            printedNumber = printedNumber,
            tokenType = tokenType,
            tokenSubtype = tokenSubtype,
            issueDate = issueDate,
            offerId = offerId,
            customerExpiryDate = customerExpiryDate,
            paymentMethod = paymentMethod,
            startDate = startDate,
            paymentInfo = paymentInfo?.let {
                // Built only when paymentInfo is present; otherwise the domain paymentInfo is
                // null.
                PaymentInfo(
                    iban = it.iban,
                    bic = it.bic,
                    financialInstitution = it.financialInstitution,
                    maskedPan = it.maskedPan,
                    cardholderName = it.cardholderName,
                    expiryDate = it.expiryDate,
                    orderNumber = it.orderNumber,
                    blocked = it.blocked
                )
            },
            cardHolder = cardHolder?.let {
                // Built only when a cardholder object came from the network; every field is copied
                // one-to-one.
                CardHolder(
                    companyName = it.companyName,
                    companyUid = it.companyUid,
                    phoneCompany = it.phoneCompany,
                    emailCompany = it.emailCompany,
                    emailOptOutCompany = it.emailOptOutCompany,
                    companyFn = it.companyFn,
                    salutation = it.salutation,
                    titlePrefix = it.titlePrefix,
                    firstName = it.firstName,
                    lastName = it.lastName,
                    titleSuffix = it.titleSuffix,
                    street = it.street,
                    postalCode = it.postalCode,
                    city = it.city,
                    state = it.state,
                    country = it.country,
                    email = it.email,
                    emailOptOut = it.emailOptOut,
                    phoneHome = it.phoneHome,
                    phoneMobile = it.phoneMobile,
                    phoneWork = it.phoneWork,
                    birthday = it.birthday
                )
            },
            roles = roles?.mapNotNull { Role.parse(it) }?.distinct() ?: emptyList()
        )
}
