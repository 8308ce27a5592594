/*
 * Fills the dependency fields of the splash activity. Four shared fields from the base activity
 * are set through BaseActivity_MembersInjector, and one operator repository field of the splash
 * activity is set through this class's own setter. The injector keeps five Providers, reads them
 * only when injectMembers runs, and takes one value from each per call.
 */
package at.melvinix;

import at.melvinix.core.BaseActivity_MembersInjector;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Has the same four base-activity Providers as the MainActivity injector, but only the operator
 * repository from that injector's three extra ones.
 */
public final class SmatricsSplashActivity_MembersInjector implements MembersInjector<SmatricsSplashActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  /**
   * The only Provider whose value lands in a field declared by the splash activity itself.
   */
  private final Provider<OperatorRepository> operatorRepositoryProvider;

  /**
   * Stores the five Providers without resolving any of them.
   */
  public SmatricsSplashActivity_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
  }

  /**
   * Static factory with the same five parameters, in constructor order.
   */
  public static MembersInjector<SmatricsSplashActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    return new SmatricsSplashActivity_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, authorizationManagerProvider, operatorRepositoryProvider);
  }

  /**
   * Base-activity fields are set first and the splash activity's own field last. The get calls
   * follow that order.
   */
  @Override
  public void injectMembers(SmatricsSplashActivity instance) {
    BaseActivity_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationManager(instance, authorizationManagerProvider.get());
    // Set after the base fields, so during injection the operator repository is the last field
    // filled.
    injectOperatorRepository(instance, operatorRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the field must not be private in the splash activity, which
   * shares this package.
   */
  public static void injectOperatorRepository(SmatricsSplashActivity instance,
      OperatorRepository operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }
}
