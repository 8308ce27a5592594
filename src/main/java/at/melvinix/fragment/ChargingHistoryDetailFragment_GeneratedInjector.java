/*
 * Declares the one method through which a ChargingHistoryDetailFragment receives its injected
 * fields.
 */
package at.melvinix.fragment;

public interface ChargingHistoryDetailFragment_GeneratedInjector {
  void injectChargingHistoryDetailFragment(ChargingHistoryDetailFragment chargingHistoryDetailFragment);
}
