/*
 * Produces GetHomeChargingPriceHistoryUseCase values on demand. Each get() reads a B2CApi from the
 * provider passed to the constructor or to create, and the static method forwards it to
 * UseCaseModule.INSTANCE.
 */
package at.melvinix.di;

import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.usecases.GetHomeChargingPriceHistoryUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideGetHomeChargingPriceHistoryUseCaseFactory implements Factory<GetHomeChargingPriceHistoryUseCase> {
  private final Provider<B2CApi> b2CApiProvider;

  public UseCaseModule_ProvideGetHomeChargingPriceHistoryUseCaseFactory(
      Provider<B2CApi> b2CApiProvider) {
    this.b2CApiProvider = b2CApiProvider;
  }

  @Override
  public GetHomeChargingPriceHistoryUseCase get() {
    return provideGetHomeChargingPriceHistoryUseCase(b2CApiProvider.get());
  }

  public static UseCaseModule_ProvideGetHomeChargingPriceHistoryUseCaseFactory create(
      Provider<B2CApi> b2CApiProvider) {
    return new UseCaseModule_ProvideGetHomeChargingPriceHistoryUseCaseFactory(b2CApiProvider);
  }

  public static GetHomeChargingPriceHistoryUseCase provideGetHomeChargingPriceHistoryUseCase(
      B2CApi b2CApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module method yields null, so
    // callers of this method never receive null.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideGetHomeChargingPriceHistoryUseCase(b2CApi));
  }
}
