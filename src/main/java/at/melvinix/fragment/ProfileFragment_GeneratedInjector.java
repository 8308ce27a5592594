/*
 * Declares one method that injects dependencies into a ProfileFragment.
 */
package at.melvinix.fragment;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
