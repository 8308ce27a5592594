/*
 * Fills a StationListFragment's repository fields from four Dagger providers. The constructor and
 * create only store the providers. injectMembers takes one instance from each provider. It sets
 * the three shared repositories through BaseFragment_MembersInjector, then sets the fragment's own
 * OperatorRepository field.
 */
package at.melvinix.fragment;

import at.melvinix.core.BaseFragment_MembersInjector;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StationListFragment_MembersInjector implements MembersInjector<StationListFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  /**
   * Only stores the providers, so no repository is requested until injectMembers runs.
   */
  public StationListFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
  }

  /**
   * Static factory returning a new injector over the given providers on every call; nothing is
   * cached between calls.
   */
  public static MembersInjector<StationListFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    return new StationListFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, operatorRepositoryProvider);
  }

  @Override
  public void injectMembers(StationListFragment instance) {
    // Each injectMembers call asks every provider for a value anew, so whether the fragment gets a
    // shared or a fresh repository depends on how that provider is bound. The base-class fields
    // are filled before the subclass field.
    BaseFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    injectOperatorRepository(instance, operatorRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package. It can also be
   * called on its own to set or replace just the operator repository.
   */
  public static void injectOperatorRepository(StationListFragment instance,
      OperatorRepository operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }
}
