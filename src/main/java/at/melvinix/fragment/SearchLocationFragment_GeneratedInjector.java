/*
 * Declares one method that injects dependencies into a SearchLocationFragment.
 */
package at.melvinix.fragment;

public interface SearchLocationFragment_GeneratedInjector {
  void injectSearchLocationFragment(SearchLocationFragment searchLocationFragment);
}
