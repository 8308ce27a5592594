/*
 * Models a card holder's company, personal, address and contact details as one read-only value.
 * Every property is nullable except emailOptOut, which is a Boolean, while emailOptOutCompany is a
 * nullable String.
 */
package at.melvinix.domain.models

/**
 * As a data class, equals, hashCode and copy() cover all of these constructor properties.
 */
data class CardHolder(
    // Company
    val companyName: String?,
    val companyUid: String?,
    val phoneCompany: String?,
    val emailCompany: String?,
    val emailOptOutCompany: String?,
    val companyFn: String?,

    // Person
    val salutation: String?,
    val titlePrefix: String?,
    val firstName: String?,
    val lastName: String?,
    val titleSuffix: String?,

    // Address
    val street: String?,
    val postalCode: String?,
    val city: String?,
    val state: String?,
    val country: String?,

    // Contact / personal
    val email: String?,
    val emailOptOut: Boolean,
    val phoneHome: String?,
    val phoneMobile: String?,
    val phoneWork: String?,
    val birthday: String?,
)
