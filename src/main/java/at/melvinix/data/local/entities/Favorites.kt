package at.melvinix.data.local.entities

/**
 * Equality is by locationId only, so equal ids compare as duplicates.
 */
data class Favorites(val locationId: String) {

}
