/*
 * Stores favorite location ids, one row per id, keyed by locationId.
 */
package at.melvinix.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "favorites")
data class Favorites(@PrimaryKey val locationId: String) {

}
