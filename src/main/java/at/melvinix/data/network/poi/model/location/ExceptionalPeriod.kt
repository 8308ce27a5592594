/*
 * Period bounds kept as raw strings, with no parsing or ordering check.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
data class ExceptionalPeriod(
    val periodBegin: String,
    val periodEnd: String
)
