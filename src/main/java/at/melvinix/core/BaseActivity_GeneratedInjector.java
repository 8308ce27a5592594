/*
 * Declares one method through which a BaseActivity receives its injected dependencies.
 */
package at.melvinix.core;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
