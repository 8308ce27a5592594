/*
 * Fills four injectable fields of a BaseActivity from providers stored at construction: the
 * customer, charging process and charging location repositories and the authorization manager.
 * injectMembers fetches one value per provider and hands it to a matching public static setter.
 * Subclass injectors such as StartStopActivity_MembersInjector also call those setters, which is
 * why the setters take the instance and the value as arguments instead of using this injector's
 * providers.
 */
package at.melvinix.core;

import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger2 inject for the {@link BaseActivity}
 */
public final class BaseActivity_MembersInjector implements dagger.MembersInjector<BaseActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * Keeps the providers without calling them; values are only fetched in injectMembers.
   */
  public BaseActivity_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new BaseActivity_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, authorizationManagerProvider);
  }

  /**
   * Each call fetches a value from all four providers and overwrites the fields, in the order
   * customer, charging process, charging location, authorization manager. None of the values is
   * checked for null.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    injectAuthorizationManager(instance, authorizationManagerProvider.get());
  }

  /**
   * Static so that injectors for BaseActivity subclasses can reuse it. It writes the field
   * directly, which requires the field to be accessible from this package.
   */
  public static void injectCustomerRepository(BaseActivity instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectChargingProcessRepository(BaseActivity instance,
      ChargingProcessRepository chargingProcessRepository) {
    instance.chargingProcessRepository = chargingProcessRepository;
  }

  public static void injectChargingLocationRepository(BaseActivity instance,
      ChargingLocationRepository chargingLocationRepository) {
    instance.chargingLocationRepository = chargingLocationRepository;
  }

  public static void injectAuthorizationManager(BaseActivity instance,
      AuthorizationManager authorizationManager) {
    instance.authorizationManager = authorizationManager;
  }
}
