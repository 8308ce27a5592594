/*
 * Injects a CustomerRepository, a B2CApi and an AuthorizationManager into a
 * DeleteAccountDialogFragment. The three providers are kept from construction, and injectMembers
 * resolves each one and writes the result to the fragment through one static setter per field.
 * Code that already holds ready instances can call those setters directly.
 */
package at.melvinix.fragment;

import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.domain.repository.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountDialogFragment_MembersInjector implements MembersInjector<DeleteAccountDialogFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<B2CApi> b2CApiProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public DeleteAccountDialogFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider, Provider<B2CApi> b2CApiProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.b2CApiProvider = b2CApiProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static MembersInjector<DeleteAccountDialogFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider, Provider<B2CApi> b2CApiProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    // The providers follow the constructor's order: customer repository, B2CApi, authorization
    // manager.
    return new DeleteAccountDialogFragment_MembersInjector(customerRepositoryProvider, b2CApiProvider, authorizationManagerProvider);
  }

  /**
   * A null instance fails with a NullPointerException at the first setter, after only the customer
   * provider has been queried.
   */
  @Override
  public void injectMembers(DeleteAccountDialogFragment instance) {
    // Resolution order is customer repository, then API, then authorization manager, and each
    // get() happens once per injectMembers call.
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectB2CApi(instance, b2CApiProvider.get());
    injectAuthorizationManager(instance, authorizationManagerProvider.get());
  }

  public static void injectCustomerRepository(DeleteAccountDialogFragment instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  /**
   * Writes the fragment's b2CApi field directly, replacing any earlier value.
   */
  public static void injectB2CApi(DeleteAccountDialogFragment instance, B2CApi b2CApi) {
    instance.b2CApi = b2CApi;
  }

  public static void injectAuthorizationManager(DeleteAccountDialogFragment instance,
      AuthorizationManager authorizationManager) {
    instance.authorizationManager = authorizationManager;
  }
}
