/*
 * Sets a WebDialogFragment's AuthorizationManager field from a stored Dagger provider.
 * injectMembers asks the provider once per call and writes the result through the static setter,
 * which can also be used on its own.
 */
package at.melvinix.fragment;

import at.melvinix.data.network.b2c.AuthorizationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebDialogFragment_MembersInjector implements MembersInjector<WebDialogFragment> {
  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public WebDialogFragment_MembersInjector(
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static MembersInjector<WebDialogFragment> create(
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new WebDialogFragment_MembersInjector(authorizationManagerProvider);
  }

  @Override
  public void injectMembers(WebDialogFragment instance) {
    injectAuthorizationManager(instance, authorizationManagerProvider.get());
  }

  /**
   * Direct field write; a later call overwrites the earlier manager.
   */
  public static void injectAuthorizationManager(WebDialogFragment instance,
      AuthorizationManager authorizationManager) {
    instance.authorizationManager = authorizationManager;
  }
}
