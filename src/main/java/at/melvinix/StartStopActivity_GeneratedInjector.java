/*
 * Entry point through which the activity component injects the start/stop activity.
 */
package at.melvinix;

public interface StartStopActivity_GeneratedInjector {
  void injectStartStopActivity(StartStopActivity startStopActivity);
}
