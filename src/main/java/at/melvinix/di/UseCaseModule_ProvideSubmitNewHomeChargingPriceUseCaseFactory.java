/*
 * Hands out SubmitNewHomeChargingPriceUseCase instances. get() obtains a B2CApi from the held
 * provider and feeds it to the static provide method, which wraps the result from
 * UseCaseModule.INSTANCE in a null check.
 */
package at.melvinix.di;

import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.usecases.SubmitNewHomeChargingPriceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideSubmitNewHomeChargingPriceUseCaseFactory implements Factory<SubmitNewHomeChargingPriceUseCase> {
  private final Provider<B2CApi> b2CApiProvider;

  public UseCaseModule_ProvideSubmitNewHomeChargingPriceUseCaseFactory(
      Provider<B2CApi> b2CApiProvider) {
    this.b2CApiProvider = b2CApiProvider;
  }

  @Override
  public SubmitNewHomeChargingPriceUseCase get() {
    // Nothing is cached, so each call resolves the API again.
    return provideSubmitNewHomeChargingPriceUseCase(b2CApiProvider.get());
  }

  public static UseCaseModule_ProvideSubmitNewHomeChargingPriceUseCaseFactory create(
      Provider<B2CApi> b2CApiProvider) {
    return new UseCaseModule_ProvideSubmitNewHomeChargingPriceUseCaseFactory(b2CApiProvider);
  }

  public static SubmitNewHomeChargingPriceUseCase provideSubmitNewHomeChargingPriceUseCase(
      B2CApi b2CApi) {
    // A null from the module becomes a NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideSubmitNewHomeChargingPriceUseCase(b2CApi));
  }
}
