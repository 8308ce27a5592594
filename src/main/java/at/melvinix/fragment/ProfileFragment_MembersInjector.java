/*
 * Injects dependencies into a ProfileFragment. Three repositories are set through the static
 * setters of BaseFragment_MembersInjector, which the filter and search injectors also use, and an
 * AuthorizationManager is set through this class's own setter. The four providers come from the
 * constructor or create, and each is queried once per injectMembers call.
 */
package at.melvinix.fragment;

import at.melvinix.core.BaseFragment_MembersInjector;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeping providers rather than instances defers every lookup until a fragment is actually
 * injected.
 */
public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public ProfileFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    // Provider order matches the constructor: customer, charging process, charging location,
    // authorization.
    return new ProfileFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, authorizationManagerProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // The shared repositories are written before the AuthorizationManager, each taken from its
    // provider at this moment.
    BaseFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    // This is the only field the class sets by itself; BaseFragment_MembersInjector handles the
    // other three.
    injectAuthorizationManager(instance, authorizationManagerProvider.get());
  }

  public static void injectAuthorizationManager(ProfileFragment instance,
      AuthorizationManager authorizationManager) {
    // Overwrites any earlier value, and the field cannot be private in the fragment for this
    // assignment to compile.
    instance.authorizationManager = authorizationManager;
  }
}
