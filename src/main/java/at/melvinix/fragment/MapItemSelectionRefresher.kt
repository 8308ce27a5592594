/*
 * Refreshes the bottom sheet, then redraws the given cluster item's marker as selected.
 */
package at.melvinix.fragment

suspend fun StationMapFragment.refreshClusterItemOnMain(item: StationMapFragment.ChargingLocationClusterItem) {
    updateBottomSheet()
    updateMarkerIcon(item, isSelected = true)
}
