/*
 * Clears the map, removing every earlier marker, then marks the search result's position and keeps
 * that marker in the fragment.
 */
package at.melvinix.fragment

import at.melvinix.domain.models.LocationSearchResult
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

fun StationMapFragment.placeSearchResultMarker(map: GoogleMap, result: LocationSearchResult) {
    map.clear()
    // Only a Success result is accepted; any other type makes this cast throw.
    val latLng = (result as LocationSearchResult.Success).coordinates
    searchLocationMarker = map.addMarker(
        MarkerOptions().position(LatLng(latLng.latitude, latLng.longitude))
    )
}
