/*
 * Switches to the main thread to place the search result marker, so callers on any dispatcher can
 * use it.
 */
package at.melvinix.fragment

import at.melvinix.domain.models.LocationSearchResult
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun StationMapFragment.showSearchLocationOnMap(map: GoogleMap, result: LocationSearchResult) =
    withContext(Dispatchers.Main) { placeSearchResultMarker(map, result) }
