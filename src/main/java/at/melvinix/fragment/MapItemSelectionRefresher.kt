package at.melvinix.fragment

/**
 * updates the bottom sheet first, then draws the item's marker as selected
 */
suspend fun StationMapFragment.refreshMapItemSelection(item: StationMapFragment.ChargingLocationClusterItem) {
    updateBottomSheet()
    updateMarkerIcon(item, selected = true)
}
