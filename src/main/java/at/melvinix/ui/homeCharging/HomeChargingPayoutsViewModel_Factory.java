/*
 * Builds HomeChargingPayoutsViewModel instances for Dagger from two providers: a payouts-history
 * use case and a charging-history API. create() wraps the providers once. Each get() then draws
 * one value from each provider in constructor-argument order and passes them to newInstance(),
 * which calls the constructor. Because newInstance() is static, code that already holds both
 * dependencies can build the ViewModel without providers.
 */
package at.melvinix.ui.homeCharging;

import at.melvinix.data.network.poi.PoiChargingHistoryApi;
import at.melvinix.usecases.GetHomeChargingPayoutsHistoryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeChargingPayoutsViewModel_Factory implements Factory<HomeChargingPayoutsViewModel> {
  private final Provider<GetHomeChargingPayoutsHistoryUseCase> getHomeChargingPayoutsHistoryUseCaseProvider;

  private final Provider<PoiChargingHistoryApi> poiChargingHistoryApiProvider;

  public HomeChargingPayoutsViewModel_Factory(
      Provider<GetHomeChargingPayoutsHistoryUseCase> getHomeChargingPayoutsHistoryUseCaseProvider,
      Provider<PoiChargingHistoryApi> poiChargingHistoryApiProvider) {
    this.getHomeChargingPayoutsHistoryUseCaseProvider = getHomeChargingPayoutsHistoryUseCaseProvider;
    this.poiChargingHistoryApiProvider = poiChargingHistoryApiProvider;
  }

  @Override
  public HomeChargingPayoutsViewModel get() {
    // Nothing is cached here, so every get() call constructs a new ViewModel; whether its
    // dependencies are shared depends on the providers' own bindings.
    return newInstance(getHomeChargingPayoutsHistoryUseCaseProvider.get(), poiChargingHistoryApiProvider.get());
  }

  public static HomeChargingPayoutsViewModel_Factory create(
      Provider<GetHomeChargingPayoutsHistoryUseCase> getHomeChargingPayoutsHistoryUseCaseProvider,
      Provider<PoiChargingHistoryApi> poiChargingHistoryApiProvider) {
    return new HomeChargingPayoutsViewModel_Factory(getHomeChargingPayoutsHistoryUseCaseProvider, poiChargingHistoryApiProvider);
  }

  public static HomeChargingPayoutsViewModel newInstance(
      GetHomeChargingPayoutsHistoryUseCase getHomeChargingPayoutsHistoryUseCase,
      PoiChargingHistoryApi poiChargingHistoryApi) {
    return new HomeChargingPayoutsViewModel(getHomeChargingPayoutsHistoryUseCase, poiChargingHistoryApi);
  }
}
