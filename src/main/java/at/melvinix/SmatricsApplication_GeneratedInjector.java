/*
 * Entry point the singleton component implements to inject the application object.
 */
package at.melvinix;

public interface SmatricsApplication_GeneratedInjector {
  void injectSmatricsApplication(SmatricsApplication smatricsApplication);
}
