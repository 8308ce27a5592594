/*
 * Declares the entry point that injects a StationMapFragment's fields.
 */
package at.melvinix.fragment;

public interface StationMapFragment_GeneratedInjector {
  void injectStationMapFragment(StationMapFragment unsafeCastedFragment);
}
