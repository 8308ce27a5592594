/*
 * Holds six strings; the password and its retype are kept apart, and nothing here checks that they
 * match.
 */
package at.melvinix.data.network.b2c.request

data class CreateAccountRequestBody(
    val eMail: String,
    val printedNumber: String,
    val password: String,
    val passwordRetype: String,
    val subEmpId: String,
    val realm: String
)
