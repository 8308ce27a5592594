/*
 * Injects four repositories into a FilterFragment. The customer, charging process and charging
 * location repositories go through the static setters of BaseFragment_MembersInjector, while this
 * class's own setter writes the operator repository. All four providers are read each time
 * injectMembers runs.
 */
package at.melvinix.fragment;

import at.melvinix.core.BaseFragment_MembersInjector;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each field holds a provider, so no repository is resolved until injectMembers runs.
 */
public final class FilterFragment_MembersInjector implements MembersInjector<FilterFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  public FilterFragment_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
  }

  /**
   * Takes providers in the same order as the constructor and the stored fields.
   */
  public static MembersInjector<FilterFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    return new FilterFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, operatorRepositoryProvider);
  }

  @Override
  public void injectMembers(FilterFragment instance) {
    // The shared fields are filled first, in the order customer, charging process, charging
    // location, and only then the operator repository.
    BaseFragment_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseFragment_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    injectOperatorRepository(instance, operatorRepositoryProvider.get());
  }

  /**
   * The setter is static so it can be called directly with a ready OperatorRepository, and it
   * writes only the fragment's operatorRepository field.
   */
  public static void injectOperatorRepository(FilterFragment instance,
      OperatorRepository operatorRepository) {
    instance.operatorRepository = operatorRepository;
  }
}
