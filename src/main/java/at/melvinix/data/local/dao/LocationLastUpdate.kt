/*
 * Pairs a location id with its last status update time, which may be null.
 */
package at.melvinix.data.local.dao

import java.util.Date

data class LocationLastUpdate(
    val id: String,
    val lastStatusUpdate: Date?
)
