/*
 * Supplies IsChargingAllowedAtEvseUseCase from two dependencies. get() pulls a CustomerRepository
 * and an OperatorRepository from their providers and passes both to the static provide method,
 * which asks UseCaseModule.INSTANCE for the use case and refuses a null result. create and the
 * constructor take the providers in the same order, customer then operator.
 */
package at.melvinix.di;

import at.melvinix.domain.repository.CustomerRepository;
import at.melvinix.domain.repository.OperatorRepository;
import at.melvinix.usecases.IsChargingAllowedAtEvseUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideIsChargingAllowedAtEvseUseCaseFactory implements Factory<IsChargingAllowedAtEvseUseCase> {
  private final Provider<CustomerRepository> customerRepositoryProvider;

  private final Provider<OperatorRepository> operatorRepositoryProvider;

  public UseCaseModule_ProvideIsChargingAllowedAtEvseUseCaseFactory(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    this.customerRepositoryProvider = customerRepositoryProvider;
    this.operatorRepositoryProvider = operatorRepositoryProvider;
  }

  @Override
  public IsChargingAllowedAtEvseUseCase get() {
    // Both providers are queried on every call, customer first, then operator.
    return provideIsChargingAllowedAtEvseUseCase(customerRepositoryProvider.get(), operatorRepositoryProvider.get());
  }

  public static UseCaseModule_ProvideIsChargingAllowedAtEvseUseCaseFactory create(
      Provider<CustomerRepository> customerRepositoryProvider,
      Provider<OperatorRepository> operatorRepositoryProvider) {
    return new UseCaseModule_ProvideIsChargingAllowedAtEvseUseCaseFactory(customerRepositoryProvider, operatorRepositoryProvider);
  }

  public static IsChargingAllowedAtEvseUseCase provideIsChargingAllowedAtEvseUseCase(
      CustomerRepository customerRepository, OperatorRepository operatorRepository) {
    // Argument order must match the module method: customer repository first, operator repository
    // second.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideIsChargingAllowedAtEvseUseCase(customerRepository, operatorRepository));
  }
}
