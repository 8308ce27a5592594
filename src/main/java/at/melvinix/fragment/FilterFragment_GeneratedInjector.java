/*
 * Declares one method that injects dependencies into a FilterFragment.
 */
package at.melvinix.fragment;

public interface FilterFragment_GeneratedInjector {
  void injectFilterFragment(FilterFragment filterFragment);
}
