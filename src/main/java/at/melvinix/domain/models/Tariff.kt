/*
 * Holds a named tariff's AC and DC charge ranges, serializable and defaulting to empty.
 */
package at.melvinix.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class Tariff(
	val tariffName: String = "",
	val ac: List<ChargeRange> = emptyList(),
	val dc: List<ChargeRange> = emptyList()
)
