/*
 * Fills three repository fields of a BaseFragment, for customers, charging processes and charging
 * locations, from providers stored at construction. Unlike the activity injector, it sets no
 * authorization manager. injectMembers fetches one value per provider and passes it to a public
 * static setter, which a subclass injector can call with its own values.
 */
package at.melvinix.core;

import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger2 inject for the {@link BaseFragment}
 */
public final class BaseFragment_MembersInjector implements dagger.MembersInjector<BaseFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  /**
   * Stores the providers only; no value is fetched before injectMembers.
   */
  public BaseFragment_MembersInjector(Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider) {
    return new BaseFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider);
  }

  /**
   * Fetches from each provider on every call and overwrites the fields, so repeated injection
   * replaces earlier values. Nulls are assigned unchecked.
   */
  @Override
  public void injectMembers(BaseFragment instance) {
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must be accessible from this package. The method is
   * static so other injectors can reuse it.
   */
  public static void injectCustomerRepository(BaseFragment instance,
      CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectChargingProcessRepository(BaseFragment instance,
      ChargingProcessRepository chargingProcessRepository) {
    instance.chargingProcessRepository = chargingProcessRepository;
  }

  public static void injectChargingLocationRepository(BaseFragment instance,
      ChargingLocationRepository chargingLocationRepository) {
    instance.chargingLocationRepository = chargingLocationRepository;
  }
}
