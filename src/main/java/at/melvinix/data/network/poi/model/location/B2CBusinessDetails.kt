/*
 * Serializable pair of id and name strings, both required when decoding.
 */
package at.melvinix.data.network.poi.model.location

import kotlinx.serialization.Serializable

@Serializable
data class B2CBusinessDetails(
    val id: String,
    val name: String
)
