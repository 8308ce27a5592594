/*
 * Sets the injectable fields of a StartStopActivity from six providers held since construction.
 * The four fields it inherits from BaseActivity are written through BaseActivity_MembersInjector's
 * static setters, and the two it declares itself through the static setters here, so each field is
 * assigned in one place. No provider is queried until injectMembers runs.
 */
package at.melvinix;

import at.melvinix.core.BaseActivity_MembersInjector;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger2 inject for the {@link StartStopActivity}
 */
public final class StartStopActivity_MembersInjector implements dagger.MembersInjector<StartStopActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  private final Provider<B2CApi> b2CApiProvider;

  /**
   * Only stores the providers and calls get() on none of them, so dependencies are resolved at
   * injection time rather than when the injector is built.
   */
  public StartStopActivity_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<B2CApi> b2CApiProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
    this.b2CApiProvider = b2CApiProvider;
  }

  /**
   * Static factory that forwards to the constructor with the arguments in the same order, so both
   * ways of building the injector behave the same.
   */
  public static MembersInjector<StartStopActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<B2CApi> b2CApiProvider) {
    return new StartStopActivity_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, authorizationManagerProvider, operatorRepositoryProvider, b2CApiProvider);
  }

  /**
   * Calls get() on each provider once per invocation, the base-class fields first, then
   * OperatorRepository and B2CApi. Injecting the same activity twice fetches from every provider
   * again and overwrites the fields.
   */
  @Override
  public void injectMembers(StartStopActivity instance) {
    BaseActivity_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationManager(instance, authorizationManagerProvider.get());
    injectOperatorRepository(instance, operatorRepositoryProvider.get());
    injectB2CApi(instance, b2CApiProvider.get());
  }

  /**
   * Assigns the field directly with no null check, so the field must be visible from this package
   * and a null argument is stored as is.
   */
  public static void injectOperatorRepository(StartStopActivity instance,
      OperatorRepository operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }

  public static void injectB2CApi(StartStopActivity instance, B2CApi b2CApi) {
    instance.b2CApi = b2CApi;
  }
}
