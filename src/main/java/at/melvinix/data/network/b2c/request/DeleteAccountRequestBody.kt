/*
 * Holds a token and a contract id, plus two nullable flags that may be left null.
 */
package at.melvinix.data.network.b2c.request

data class DeleteAccountRequestBody(
    val token: String,
    val contractId: String,
    val cancelContract: Boolean?,
    val adhoc: Boolean?
)
