/*
 * Holds one weekday's opening period for kotlinx.serialization, with begin and end kept as raw
 * strings.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
data class RegularHours(val weekday: Int, val periodBegin: String, val periodEnd: String)
