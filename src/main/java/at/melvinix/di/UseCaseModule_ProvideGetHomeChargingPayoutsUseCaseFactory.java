/*
 * Builds GetHomeChargingPayoutsHistoryUseCase objects for a Dagger graph. get() takes a B2CApi
 * from the stored provider and hands it to the static provide method, which delegates to
 * UseCaseModule.INSTANCE and throws if the module returns null.
 */
package at.melvinix.di;

import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.usecases.GetHomeChargingPayoutsHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetHomeChargingPayoutsUseCaseFactory implements Factory<GetHomeChargingPayoutsHistoryUseCase> {
  private final Provider<B2CApi> b2CApiProvider;

  public UseCaseModule_ProvideGetHomeChargingPayoutsUseCaseFactory(Provider<B2CApi> b2CApiProvider) {
    this.b2CApiProvider = b2CApiProvider;
  }

  @Override
  public GetHomeChargingPayoutsHistoryUseCase get() {
    // The API is resolved here rather than in the constructor, so each call asks the provider
    // afresh and asks the module for the use case again.
    return provideGetHomeChargingPayoutsUseCase(b2CApiProvider.get());
  }

  public static UseCaseModule_ProvideGetHomeChargingPayoutsUseCaseFactory create(
      Provider<B2CApi> b2CApiProvider) {
    return new UseCaseModule_ProvideGetHomeChargingPayoutsUseCaseFactory(b2CApiProvider);
  }

  public static GetHomeChargingPayoutsHistoryUseCase provideGetHomeChargingPayoutsUseCase(
      B2CApi b2CApi) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetHomeChargingPayoutsUseCase(b2CApi));
  }
}
