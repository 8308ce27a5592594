/*
 * Entry point through which the activity component injects the splash activity.
 */
package at.melvinix;

public interface SmatricsSplashActivity_GeneratedInjector {
  void injectSmatricsSplashActivity(SmatricsSplashActivity smatricsSplashActivity);
}
