/*
 * Injects six dependencies into a StationMapFragment from Dagger providers held since
 * construction. injectMembers requests one value per provider and passes the customer, charging
 * process and charging location repositories through BaseFragment_MembersInjector. It then sets
 * the map pin cache, operator repository and search location repository directly on the fragment.
 * The static per-field methods let each of those three own fields be set alone.
 */
package at.melvinix.fragment;

import at.melvinix.core.BaseFragment_MembersInjector;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;
import at.melvinix.domain.repository.SearchLocationRepository;
import at.melvinix.util.ChargingLocationMapPinCache;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationMapFragment_MembersInjector implements MembersInjector<StationMapFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<ChargingLocationMapPinCache> chargingLocationMapPinCacheProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  private final Provider<SearchLocationRepository> searchLocationRepositoryProvider;

  /**
   * Only stores the six providers; nothing is resolved until injectMembers, so a provider that
   * fails does so during injection, not here.
   */
  public StationMapFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<ChargingLocationMapPinCache> chargingLocationMapPinCacheProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<SearchLocationRepository> searchLocationRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.chargingLocationMapPinCacheProvider = chargingLocationMapPinCacheProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
    this.searchLocationRepositoryProvider = searchLocationRepositoryProvider;
  }

  /**
   * Static factory building a fresh injector per call over the given providers; it holds no other
   * state.
   */
  public static MembersInjector<StationMapFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<ChargingLocationMapPinCache> chargingLocationMapPinCacheProvider,
      Provider<OperatorRepository> operatorRepositoryProvider,
      Provider<SearchLocationRepository> searchLocationRepositoryProvider) {
    return new StationMapFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, chargingLocationMapPinCacheProvider, operatorRepositoryProvider, searchLocationRepositoryProvider);
  }

  @Override
  public void injectMembers(StationMapFragment instance) {
    // Base-class fields are filled before the fragment's own. Each get() is called once per
    // injectMembers call, so two injected fragments receive whatever their provider's binding
    // yields, either one shared object or separate ones.
    BaseFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    // The pin cache comes from its provider like the repositories, so whether two map fragments
    // share one cache depends on how that provider is bound.
    injectChargingLocationMapPinCache(instance, chargingLocationMapPinCacheProvider.get());
    injectOperatorRepository(instance, operatorRepositoryProvider.get());
    injectSearchLocationRepository(instance, searchLocationRepositoryProvider.get());
  }

  /**
   * Plain field write with no null check; a null argument leaves the fragment's cache null.
   */
  public static void injectChargingLocationMapPinCache(StationMapFragment instance,
      ChargingLocationMapPinCache chargingLocationMapPinCache) {
    instance.chargingLocationMapPinCache = chargingLocationMapPinCache;
  }

  /**
   * Direct write to a package-visible field; it replaces any value set earlier.
   */
  public static void injectOperatorRepository(StationMapFragment instance,
      OperatorRepository operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }

  /**
   * Replaces any earlier value, so calling it after injectMembers overrides the provider's
   * instance for this fragment.
   */
  public static void injectSearchLocationRepository(StationMapFragment instance,
      SearchLocationRepository searchLocationRepository) {
    instance.searchLocationRepository = searchLocationRepository;
  }
}
