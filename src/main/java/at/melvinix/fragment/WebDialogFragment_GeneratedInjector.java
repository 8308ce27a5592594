/*
 * Declares the entry point that injects a WebDialogFragment's fields.
 */
package at.melvinix.fragment;

public interface WebDialogFragment_GeneratedInjector {
  void injectWebDialogFragment(WebDialogFragment unsafeCastedFragment);
}
