package at.melvinix.data.local.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import at.melvinix.domain.models.Customer
import at.melvinix.domain.models.Role
import java.util.ArrayList
import java.util.Date

/**
 * id is the primary key, so the table holds one row per customer id; every other column is
 * nullable and passes to the domain model unchanged, with no defaults or checks.
 */
@Entity(tableName = "customer")
data class CustomerEntity(@PrimaryKey val id: Int,
                          val contractId: String?,
                          val printedNumber: String?,
                          val tokenType: String?,
                          val tokenSubtype: String?,
                          val issueDate: String?,
                          val offerId: String?,
                          val customerExpiryDate: Date?,
                          val paymentMethod: String?,
                          val startDate: String?,
                          @Embedded val paymentInfo: PaymentInfo?,
                          @Embedded val cardHolder: CardHolder?,
                          val roles: ArrayList<String>?)
{
    /**
     * Pure conversion with no database access; each call constructs new domain objects from the
     * current field values.
     */
    fun toDomainModel(): Customer {
        // Arguments are positional, so their order must match the Customer constructor; swapping
        // two String columns would compile and silently mix values. For roles, strings that
        // Role.parse maps to null are dropped and duplicates are removed, so if parse rejects "x",
        // ["a","a","x"] yields one Role. A null list becomes an empty list.
        return Customer(id,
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
                            // Built only when Room produced an embedded payment object; otherwise
                            // the domain field stays null. Fields are copied in constructor order.
                            at.melvinix.domain.models.PaymentInfo(it.iban,
                                                                   it.bic,
                                                                   it.financialInstitution,
                                                                   it.maskedPan,
                                                                   it.cardholderName,
                                                                   it.expiryDate,
                                                                   it.orderNumber,
                                                                   it.blocked)
                        },
                        cardHolder?.let {
                            // Same pattern for the card holder, with twenty-two fields copied
                            // positionally, so a new column must be added to both classes and to
                            // this call.
                            at.melvinix.domain.models.CardHolder(it.companyName,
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
                                                                  it.birthday)
                        },
                        roles?.mapNotNull { Role.parse(it) }?.distinct() ?: emptyList())
    }
}
