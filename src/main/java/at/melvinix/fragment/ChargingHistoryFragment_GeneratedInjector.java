/*
 * Declares the one method through which a ChargingHistoryFragment receives its injected fields.
 */
package at.melvinix.fragment;

public interface ChargingHistoryFragment_GeneratedInjector {
  void injectChargingHistoryFragment(ChargingHistoryFragment chargingHistoryFragment);
}
