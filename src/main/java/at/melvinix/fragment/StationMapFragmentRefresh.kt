/*
 * Redraws the map markers, then brings the bottom sheet in line with them.
 */
package at.melvinix.fragment

internal fun StationMapFragment.refreshMapMarkersAndBottomSheet() {
    refreshMapMarkers()
    updateBottomSheet()
}
