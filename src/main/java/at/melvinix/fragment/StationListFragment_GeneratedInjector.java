/*
 * Declares one method that injects dependencies into a StationListFragment.
 */
package at.melvinix.fragment;

public interface StationListFragment_GeneratedInjector {
  void injectStationListFragment(StationListFragment stationListFragment);
}
