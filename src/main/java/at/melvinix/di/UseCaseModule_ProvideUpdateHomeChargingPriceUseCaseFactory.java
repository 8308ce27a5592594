/*
 * Creates UpdateHomeChargingPriceUseCase objects from a B2CApi. The instance method resolves the
 * API through its provider, while the static provide method can be called directly with an API
 * already in hand.
 */
package at.melvinix.di;

import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.usecases.UpdateHomeChargingPriceUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UseCaseModule_ProvideUpdateHomeChargingPriceUseCaseFactory implements Factory<UpdateHomeChargingPriceUseCase> {
  private final Provider<B2CApi> b2CApiProvider;

  public UseCaseModule_ProvideUpdateHomeChargingPriceUseCaseFactory(
      Provider<B2CApi> b2CApiProvider) {
    this.b2CApiProvider = b2CApiProvider;
  }

  @Override
  public UpdateHomeChargingPriceUseCase get() {
    return provideUpdateHomeChargingPriceUseCase(b2CApiProvider.get());
  }

  public static UseCaseModule_ProvideUpdateHomeChargingPriceUseCaseFactory create(
      Provider<B2CApi> b2CApiProvider) {
    return new UseCaseModule_ProvideUpdateHomeChargingPriceUseCaseFactory(b2CApiProvider);
  }

  public static UpdateHomeChargingPriceUseCase provideUpdateHomeChargingPriceUseCase(B2CApi b2CApi) {
    // The module result passes through the Dagger null check, so a null return fails here with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.provideUpdateHomeChargingPriceUseCase(b2CApi));
  }
}
