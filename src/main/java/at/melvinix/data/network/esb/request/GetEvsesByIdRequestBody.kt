/*
 * Request body wrapping a single list of evseIds strings.
 */
package at.melvinix.data.network.esb.request

data class GetEvsesByIdRequestBody(
    val evseIds: List<String>
)
