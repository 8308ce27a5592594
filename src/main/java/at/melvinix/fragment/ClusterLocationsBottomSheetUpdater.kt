package at.melvinix.fragment

import at.melvinix.domain.models.DisplayLocationWithEvses

/**
 * forwards the location unchanged; loadClusterLocationsDetails calls it on Main
 */
suspend fun ClusterLocationsBottomSheetDialogFragment.showBottomSheetLocation(
  location: DisplayLocationWithEvses
) = updateBottomSheetLocation(location)
