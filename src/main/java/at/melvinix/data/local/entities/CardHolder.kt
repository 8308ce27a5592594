/*
 * Holds one card holder's details as an immutable record, grouping company data, personal name and
 * titles, postal address, personal contacts and a birthday, with every value passed in through the
 * constructor.
 */
package at.melvinix.data.local.entities

/**
 * As a data class, two instances with equal fields are equal, and copy() yields changed variants.
 * Only emailOptOut is non-nullable, so callers must always supply it, while any other field may be
 * null; birthday is a free String with no format checked here.
 */
data class CardHolder(
    // ── Company ──────────────────────────────────────────────────────────────
    val companyName: String?,
    val companyUid: String?,
    val phoneCompany: String?,
    val emailCompany: String?,
    val emailOptOutCompany: String?,
    val companyFn: String?,

    // ── Personal ─────────────────────────────────────────────────────────────
    val salutation: String?,
    val titlePrefix: String?,           // Title before name
    val firstName: String?,
    val lastName: String?,
    val titleSuffix: String?,           // Title after name

    // ── Address ──────────────────────────────────────────────────────────────
    val street: String?,
    val postalCode: String?,
    val city: String?,
    val state: String?,
    val country: String?,

    // ── Personal Contact ─────────────────────────────────────────────────────
    val email: String?,
    val emailOptOut: Boolean,
    val phoneHome: String?,
    val phoneMobile: String?,
    val phoneWork: String?,

    // ── Other ────────────────────────────────────────────────────────────────
    val birthday: String?
)
