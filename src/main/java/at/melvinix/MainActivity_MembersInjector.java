/*
 * Fills the dependency fields of a MainActivity. The injector keeps seven Providers and reads none
 * of them until injectMembers runs, so building the injector creates no dependencies.
 * injectMembers takes one value from each Provider. The four fields declared on the base activity
 * are set through BaseActivity_MembersInjector's static setters, and the three fields of
 * MainActivity itself are set through this class's own static setters. Those setters are public
 * and static, so other code can set a single field without building the whole injector.
 */
package at.melvinix;

import at.melvinix.core.BaseActivity_MembersInjector;
import at.melvinix.data.local.SmatricsDatabase;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;
import at.melvinix.domain.repository.SearchLocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Each Provider is queried once per injectMembers call. Whether two activities get the same
   * repository depends on the scope of that binding in the component, not on anything in this
   * class.
   */
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<SmatricsDatabase> smatricsDatabaseProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  private final Provider<SearchLocationRepository> searchLocationRepositoryProvider;

  /**
   * Only stores the seven Providers and does not call get, so any cycle or failure in a dependency
   * shows up later, at injection time.
   */
  public MainActivity_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<SearchLocationRepository> searchLocationRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.smatricsDatabaseProvider = smatricsDatabaseProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
    this.searchLocationRepositoryProvider = searchLocationRepositoryProvider;
  }

  /**
   * Static factory taking the same seven Providers in the same order as the constructor.
   */
  public static MembersInjector<MainActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<SearchLocationRepository> searchLocationRepositoryProvider) {
    return new MainActivity_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, authorizationManagerProvider, smatricsDatabaseProvider, operatorRepositoryProvider, searchLocationRepositoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Base-class fields are set before subclass fields. The order of the get calls is also the
    // order in which any unscoped dependency is created.
    BaseActivity_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    BaseActivity_MembersInjector.injectAuthorizationManager(instance, authorizationManagerProvider.get());
    // From here on, the fields belong to MainActivity rather than to the base activity.
    injectSmatricsDatabase(instance, smatricsDatabaseProvider.get());
    injectOperatorRepository(instance, operatorRepositoryProvider.get());
    injectSearchLocationRepository(instance, searchLocationRepositoryProvider.get());
  }

  /**
   * Assigns the field directly, so the field in MainActivity must not be private. This works
   * because both classes share the package.
   */
  public static void injectSmatricsDatabase(MainActivity instance,
      SmatricsDatabase smatricsDatabase) {
    instance.smatricsDatabase = smatricsDatabase;
  }

  public static void injectOperatorRepository(MainActivity instance,
      OperatorRepository operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }

  public static void injectSearchLocationRepository(MainActivity instance,
      SearchLocationRepository searchLocationRepository) {
    instance.searchLocationRepository = searchLocationRepository;
  }
}
