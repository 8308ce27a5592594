/*
 * Title and text pair that kotlinx.serialization can encode and decode.
 */
package at.melvinix.notifications

import kotlinx.serialization.Serializable

@Serializable
data class NotificationMessage(
    val title: String,
    val text: String
)
