/*
 * Carries company and personal contact details, address, e-mail opt-out flags, phone numbers and
 * birthday as read from JSON by Gson, with @SerializedName mapping keys such as company_uid or
 * eMail onto the property names.
 */
package at.melvinix.data.network.esb.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String except emailOptOut, which is a non-null Boolean, while the
 * company opt-out stays a String.
 */
data class CardHolderFromNetwork(
    val companyName: String?,
    @SerializedName("company_uid")
    val companyUid: String?,
    @SerializedName("phone_company")
    val phoneCompany: String?,
    @SerializedName("eMail_company")
    val emailCompany: String?,
    @SerializedName("eMailOptOut_company")
    val emailOptOutCompany: String?,
    @SerializedName("company_fn")
    val companyFn: String?,
    val salutation: String?,
    val titlePrefix: String?,
    val firstName: String?,
    val lastName: String?,
    val titleSuffix: String?,
    val street: String?,
    @SerializedName("postalcode")
    val postalCode: String?,
    val city: String?,
    val state: String?,
    val country: String?,
    @SerializedName("eMail")
    val email: String?,
    @SerializedName("eMailOptOut")
    val emailOptOut: Boolean,
    @SerializedName("phone_home")
    val phoneHome: String?,
    @SerializedName("phone_mobile")
    val phoneMobile: String?,
    @SerializedName("phone_work")
    val phoneWork: String?,
    val birthday: String?
)
