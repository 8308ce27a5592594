/*
 * Injects three repositories into a ClusterLocationsBottomSheetDialogFragment. The constructor or
 * create stores one provider per repository, and injectMembers asks each provider for an instance
 * and assigns it through a matching static setter. All three fields are set by this class's own
 * setters rather than those of BaseFragment_MembersInjector.
 */
package at.melvinix.fragment;

import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * It holds providers rather than instances, so nothing is resolved until injectMembers runs.
 */
public final class ClusterLocationsBottomSheetDialogFragment_MembersInjector implements MembersInjector<ClusterLocationsBottomSheetDialogFragment> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  public ClusterLocationsBottomSheetDialogFragment_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
  }

  public static MembersInjector<ClusterLocationsBottomSheetDialogFragment> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider) {
    // Arguments keep the constructor's order: customer, charging process, charging location.
    return new ClusterLocationsBottomSheetDialogFragment_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider);
  }

  @Override
  public void injectMembers(ClusterLocationsBottomSheetDialogFragment instance) {
    // Fields are written in a fixed order: customer, charging process, then charging location.
    // Each provider is queried once per injected fragment.
    injectCustomerRepository(instance, customerRepositoryProvider.get());
    injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
  }

  /**
   * The static setters let other code set one field without building an injector. Each setter
   * overwrites whatever value the field held.
   */
  public static void injectCustomerRepository(
      ClusterLocationsBottomSheetDialogFragment instance, CustomerRepository customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void injectChargingProcessRepository(
      ClusterLocationsBottomSheetDialogFragment instance,
      ChargingProcessRepository chargingProcessRepository) {
    instance.chargingProcessRepository = chargingProcessRepository;
  }

  public static void injectChargingLocationRepository(
      ClusterLocationsBottomSheetDialogFragment instance,
      ChargingLocationRepository chargingLocationRepository) {
    instance.chargingLocationRepository = chargingLocationRepository;
  }
}
