/*
 * Builds HomeChargingViewModel instances for Dagger from providers of three home-charging price
 * use cases: reading the price history, submitting a new price and updating a price. The graph
 * calls create() once with the providers. After that, each get() fetches one value from each
 * provider and hands all three to newInstance(), which calls the ViewModel constructor. Because
 * newInstance() is static and takes the dependencies directly, callers holding the use cases can
 * build the ViewModel without any providers.
 */
package at.melvinix.ui.homeCharging;

import at.melvinix.usecases.GetHomeChargingPriceHistoryUseCase;
import at.melvinix.usecases.SubmitNewHomeChargingPriceUseCase;
import at.melvinix.usecases.UpdateHomeChargingPriceUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeChargingViewModel_Factory implements Factory<HomeChargingViewModel> {
  private final Provider<GetHomeChargingPriceHistoryUseCase> getHomeChargingPriceHistoryUseCaseProvider;

  private final Provider<SubmitNewHomeChargingPriceUseCase> submitNewHomeChargingPriceUseCaseProvider;

  private final Provider<UpdateHomeChargingPriceUseCase> updateHomeChargingPriceUseCaseProvider;

  public HomeChargingViewModel_Factory(
      Provider<GetHomeChargingPriceHistoryUseCase> getHomeChargingPriceHistoryUseCaseProvider,
      Provider<SubmitNewHomeChargingPriceUseCase> submitNewHomeChargingPriceUseCaseProvider,
      Provider<UpdateHomeChargingPriceUseCase> updateHomeChargingPriceUseCaseProvider) {
    this.getHomeChargingPriceHistoryUseCaseProvider = getHomeChargingPriceHistoryUseCaseProvider;
    this.submitNewHomeChargingPriceUseCaseProvider = submitNewHomeChargingPriceUseCaseProvider;
    this.updateHomeChargingPriceUseCaseProvider = updateHomeChargingPriceUseCaseProvider;
  }

  @Override
  public HomeChargingViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in the order history,
    // submit, update; if one throws, the later ones are not called and no ViewModel is made.
    return newInstance(getHomeChargingPriceHistoryUseCaseProvider.get(), submitNewHomeChargingPriceUseCaseProvider.get(), updateHomeChargingPriceUseCaseProvider.get());
  }

  public static HomeChargingViewModel_Factory create(
      Provider<GetHomeChargingPriceHistoryUseCase> getHomeChargingPriceHistoryUseCaseProvider,
      Provider<SubmitNewHomeChargingPriceUseCase> submitNewHomeChargingPriceUseCaseProvider,
      Provider<UpdateHomeChargingPriceUseCase> updateHomeChargingPriceUseCaseProvider) {
    return new HomeChargingViewModel_Factory(getHomeChargingPriceHistoryUseCaseProvider, submitNewHomeChargingPriceUseCaseProvider, updateHomeChargingPriceUseCaseProvider);
  }

  public static HomeChargingViewModel newInstance(
      GetHomeChargingPriceHistoryUseCase getHomeChargingPriceHistoryUseCase,
      SubmitNewHomeChargingPriceUseCase submitNewHomeChargingPriceUseCase,
      UpdateHomeChargingPriceUseCase updateHomeChargingPriceUseCase) {
    return new HomeChargingViewModel(getHomeChargingPriceHistoryUseCase, submitNewHomeChargingPriceUseCase, updateHomeChargingPriceUseCase);
  }
}
