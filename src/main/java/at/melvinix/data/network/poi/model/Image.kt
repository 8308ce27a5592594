/*
 * Serializable image entry whose url and category are required; the other fields may be null.
 */
package at.melvinix.data.network.poi.model

import kotlinx.serialization.Serializable

@Serializable
data class Image(
    val url: String,
    val category: ImageCategory,
    val type: String?,
    val width: String?,
    val height: String?,
    val thumbnail: String?,
)
