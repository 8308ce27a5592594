/*
 * Declares one method through which a BaseFragment receives its injected dependencies.
 */
package at.melvinix.core;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}
