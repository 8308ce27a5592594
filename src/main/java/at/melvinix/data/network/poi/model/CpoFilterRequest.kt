/*
 * Request body listing the operator filters sent to the locations endpoint.
 */
package at.melvinix.data.network.poi.model

data class CpoFilterRequest(
    val cpos: List<CpoFilter>
)
