/*
 * Fills the authorizationManager field of a ChangePaymentInfoDialogFragment. injectMembers takes
 * an AuthorizationManager from the provider and writes it straight into the fragment through the
 * static setter.
 */
package at.melvinix.fragment;

import at.melvinix.data.network.b2c.AuthorizationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePaymentInfoDialogFragment_MembersInjector implements MembersInjector<ChangePaymentInfoDialogFragment> {
  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public ChangePaymentInfoDialogFragment_MembersInjector(
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static MembersInjector<ChangePaymentInfoDialogFragment> create(
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new ChangePaymentInfoDialogFragment_MembersInjector(authorizationManagerProvider);
  }

  @Override
  public void injectMembers(ChangePaymentInfoDialogFragment instance) {
    // The provider is read at injection time, so each fragment injected gets whatever instance the
    // provider returns at that moment.
    injectAuthorizationManager(instance, authorizationManagerProvider.get());
  }

  public static void injectAuthorizationManager(ChangePaymentInfoDialogFragment instance,
      AuthorizationManager authorizationManager) {
    // The field is assigned directly, so it cannot be private in the fragment.
    instance.authorizationManager = authorizationManager;
  }
}
