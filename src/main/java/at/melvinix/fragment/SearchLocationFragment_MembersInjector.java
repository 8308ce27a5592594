/*
 * Injects four repositories into a SearchLocationFragment. The customer, charging process and
 * charging location repositories are assigned through the static setters of
 * BaseFragment_MembersInjector, the same ones the filter and profile injectors use, and the
 * SearchLocationRepository through this class's own setter. Providers are stored at construction
 * and resolved only inside injectMembers.
 */
package at.melvinix.fragment;

import at.melvinix.core.BaseFragment_MembersInjector;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.SearchLocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * There is one provider per dependency, and none is queried until injectMembers runs.
 */
public final class SearchLocationFragment_MembersInjector implements MembersInjector<SearchLocationFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<SearchLocationRepository> searchLocationRepositoryProvider;

  public SearchLocationFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<SearchLocationRepository> searchLocationRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.searchLocationRepositoryProvider = searchLocationRepositoryProvider;
  }

  public static MembersInjector<SearchLocationFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<SearchLocationRepository> searchLocationRepositoryProvider) {
    // Arguments follow the constructor's order, with the search repository last.
    return new SearchLocationFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, searchLocationRepositoryProvider);
  }

  /**
   * Each call queries all four providers again, so injecting the same fragment twice replaces its
   * fields with fresh provider results.
   */
  @Override
  public void injectMembers(SearchLocationFragment instance) {
    // The shared fields come first, in the order customer, charging process, charging location,
    // and the search repository is set last.
    BaseFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    injectSearchLocationRepository(instance, searchLocationRepositoryProvider.get());
  }

  /**
   * This setter can be called on its own with a ready SearchLocationRepository, and it touches no
   * other field.
   */
  public static void injectSearchLocationRepository(SearchLocationFragment instance,
      SearchLocationRepository searchLocationRepository) {
    instance.searchLocationRepository = searchLocationRepository;
  }
}
