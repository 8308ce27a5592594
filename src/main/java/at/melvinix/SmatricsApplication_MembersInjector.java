/*
 * Fills the dependency fields of the application object. The injector keeps seven Providers and
 * reads them only inside injectMembers, which takes one value from each in a fixed order and
 * writes it through a static setter. All seven setters are defined in this class, with no
 * base-class injector involved. The coroutine scope setter carries the @ApplicationCoroutineScope
 * qualifier, which marks which CoroutineScope binding belongs in that field.
 */
package at.melvinix;

import at.melvinix.data.local.SmatricsDatabase;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.di.ApplicationCoroutineScope;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.worker.B2CWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * SingletonC implements the application's injector interface, so this injector runs against the
 * singleton component's graph.
 */
public final class SmatricsApplication_MembersInjector implements MembersInjector<SmatricsApplication> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<B2CApi> b2CApiProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<CoroutineScope> applicationCoroutineScopeProvider;

  private final Provider<SmatricsDatabase> smatricsDatabaseProvider;

  /**
   * Set last in injectMembers. Any code that uses the worker factory before injection finishes
   * would see null.
   */
  private final Provider<B2CWorkerFactory> workerFactoryProvider;

  /**
   * Stores the Providers without calling get, so no dependency is created when the injector is
   * built.
   */
  public SmatricsApplication_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<B2CApi> b2CApiProvider, Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<B2CWorkerFactory> workerFactoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.b2CApiProvider = b2CApiProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.applicationCoroutineScopeProvider = applicationCoroutineScopeProvider;
    this.smatricsDatabaseProvider = smatricsDatabaseProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor.
   */
  public static MembersInjector<SmatricsApplication> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<B2CApi> b2CApiProvider, Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<CoroutineScope> applicationCoroutineScopeProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<B2CWorkerFactory> workerFactoryProvider) {
    return new SmatricsApplication_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, b2CApiProvider, authorizationManagerProvider, applicationCoroutineScopeProvider, smatricsDatabaseProvider, workerFactoryProvider);
  }

  /**
   * The get calls run in field order: customer repository first and worker factory last. Any
   * unscoped dependency is created in that same order.
   */
  @Override
  public void injectMembers(SmatricsApplication instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    injectB2CApi(instance, b2CApiProvider.get());
    injectAuthorizationManager(instance, authorizationManagerProvider.get());
    injectApplicationCoroutineScope(instance, applicationCoroutineScopeProvider.get());
    injectSmatricsDatabase(instance, smatricsDatabaseProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Direct field assignment, so the field in the application class must not be private. Both
   * classes share the package.
   */
  public static void injectCustomerRepository(SmatricsApplication instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectChargingProcessRepository(SmatricsApplication instance,
      ChargingProcessRepository chargingProcessRepository) {
    instance.chargingProcessRepository = chargingProcessRepository;
  }

  /**
   * The field name keeps the capital C of the type name, so this setter reads b2CApi, not b2cApi.
   */
  public static void injectB2CApi(SmatricsApplication instance, B2CApi b2CApi) {
    instance.b2CApi = b2CApi;
  }

  public static void injectAuthorizationManager(SmatricsApplication instance,
      AuthorizationManager authorizationManager) {
    instance.authorizationManager = authorizationManager;
  }

  /**
   * The qualifier here is metadata that names which binding the field needs. The assignment below
   * still takes whatever scope is passed in.
   */
  @ApplicationCoroutineScope
  public static void injectApplicationCoroutineScope(SmatricsApplication instance,
      CoroutineScope applicationCoroutineScope) {
    instance.applicationCoroutineScope = applicationCoroutineScope;
  }

  /**
   * Same field name as in the activity injectors, but this writes the application's own field.
   */
  public static void injectSmatricsDatabase(SmatricsApplication instance,
      SmatricsDatabase smatricsDatabase) {
    instance.smatricsDatabase = smatricsDatabase;
  }

  /**
   * Plain field assignment. Nothing here registers the factory anywhere.
   */
  public static void injectWorkerFactory(SmatricsApplication instance,
      B2CWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
