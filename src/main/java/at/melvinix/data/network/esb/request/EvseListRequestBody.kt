/*
 * Request body wrapping a single list of cpoIds strings.
 */
package at.melvinix.data.network.esb.request

data class EvseListRequestBody(
    val cpoIds: List<String>
)
