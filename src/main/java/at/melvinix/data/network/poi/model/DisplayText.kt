package at.melvinix.data.network.poi.model

import kotlinx.serialization.Serializable

/**
 * Uses kotlinx.serialization, not Gson. language accepts null, but without a default its key must
 * be present.
 */
@Serializable
data class DisplayText(
    val language: String?,
    val text: String,
)
