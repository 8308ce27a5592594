/*
 * Serializable named tariff holding separate AC and DC charge range lists.
 */
package at.melvinix.data.local.entities

import kotlinx.serialization.Serializable

@Serializable
data class Tariff (
    val tariffName: String,
    val ac: List<ChargeRange>,
    val dc: List<ChargeRange>
)
