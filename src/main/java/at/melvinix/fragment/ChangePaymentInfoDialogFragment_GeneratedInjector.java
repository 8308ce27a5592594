/*
 * Declares the single entry point that injects dependencies into a
 * ChangePaymentInfoDialogFragment.
 */
package at.melvinix.fragment;

public interface ChangePaymentInfoDialogFragment_GeneratedInjector {
  void injectChangePaymentInfoDialogFragment(
      ChangePaymentInfoDialogFragment changePaymentInfoDialogFragment);
}
