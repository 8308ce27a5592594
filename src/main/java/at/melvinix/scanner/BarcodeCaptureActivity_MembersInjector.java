/*
 * Fills a BarcodeCaptureActivity's dependencies from five stored Dagger providers. injectMembers
 * asks each provider once. It hands the customer, charging process and charging location
 * repositories and the AuthorizationManager to BaseActivity_MembersInjector for the base-class
 * fields. It then sets the activity's own IsChargingAllowedAtEvseUseCase field.
 */
package at.melvinix.scanner;

import at.melvinix.core.BaseActivity_MembersInjector;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.domain.repository.ChargingLocationRepository;
import at.melvinix.domain.repository.ChargingProcessRepository;
import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.usecases.IsChargingAllowedAtEvseUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BarcodeCaptureActivity_MembersInjector implements MembersInjector<BarcodeCaptureActivity> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<IsChargingAllowedAtEvseUseCase> isChargingAllowedAtEvseUseCaseProvider;

  /**
   * Stores the providers only; no dependency is created until injectMembers runs.
   */
  public BarcodeCaptureActivity_MembersInjector(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<IsChargingAllowedAtEvseUseCase> isChargingAllowedAtEvseUseCaseProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.isChargingAllowedAtEvseUseCaseProvider = isChargingAllowedAtEvseUseCaseProvider;
  }

  /**
   * Static factory equivalent to the constructor; each call returns a new injector.
   */
  public static MembersInjector<BarcodeCaptureActivity> create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<IsChargingAllowedAtEvseUseCase> isChargingAllowedAtEvseUseCaseProvider) {
    return new BarcodeCaptureActivity_MembersInjector(customerRepositoryProvider, chargingProcessRepositoryProvider, chargingLocationRepositoryProvider, authorizationManagerProvider, isChargingAllowedAtEvseUseCaseProvider);
  }

  @Override
  public void injectMembers(BarcodeCaptureActivity instance) {
    // The four base-class fields are set first through the base injector, so the BaseActivity part
    // is complete before the use case is assigned. Every injectMembers call requests values anew
    // from all five providers, and their bindings decide whether instances are shared.
    BaseActivity_MembersInjector.injectCustomerRepository(instance, customerRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingProcessRepository(instance, chargingProcessRepositoryProvider.get());
    BaseActivity_MembersInjector.injectChargingLocationRepository(instance, chargingLocationRepositoryProvider.get());
    // Here the AuthorizationManager is stored in a BaseActivity field, whereas WebDialogFragment
    // holds it in its own field.
    BaseActivity_MembersInjector.injectAuthorizationManager(instance, authorizationManagerProvider.get());
    injectIsChargingAllowedAtEvseUseCase(instance, isChargingAllowedAtEvseUseCaseProvider.get());
  }

  /**
   * Direct write to a package-visible field with no null check; it can be used alone to set or
   * replace just the use case.
   */
  public static void injectIsChargingAllowedAtEvseUseCase(BarcodeCaptureActivity instance,
      IsChargingAllowedAtEvseUseCase isChargingAllowedAtEvseUseCase) {
    instance.isChargingAllowedAtEvseUseCase = isChargingAllowedAtEvseUseCase;
  }
}
