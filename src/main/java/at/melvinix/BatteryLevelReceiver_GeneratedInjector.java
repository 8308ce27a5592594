package at.melvinix;

/**
 * SingletonC implements this, which is how BatteryLevelReceiver receives its fields.
 */
public interface BatteryLevelReceiver_GeneratedInjector {
  void injectBatteryLevelReceiver(BatteryLevelReceiver batteryLevelReceiver);
}
