/*
 * Declares one method through which a component injects dependencies into a
 * ClusterLocationsBottomSheetDialogFragment.
 */
package at.melvinix.fragment;

public interface ClusterLocationsBottomSheetDialogFragment_GeneratedInjector {
  void injectClusterLocationsBottomSheetDialogFragment(
      ClusterLocationsBottomSheetDialogFragment clusterLocationsBottomSheetDialogFragment);
}
