/*
 * Declares the entry point that injects a BarcodeCaptureActivity's fields.
 */
package at.melvinix.scanner;

public interface BarcodeCaptureActivity_GeneratedInjector {
  void injectBarcodeCaptureActivity(BarcodeCaptureActivity unsafeCastedActivity);
}
