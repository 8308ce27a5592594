/*
 * Models a location search as one of four states; only Success carries the found coordinates.
 */
package at.melvinix.domain.models

sealed class LocationSearchResult {
    data class Success(val coordinates: Coordinates) : LocationSearchResult()
    data object Error : LocationSearchResult()
    data object Loading : LocationSearchResult()
    data object Idle : LocationSearchResult()
}
