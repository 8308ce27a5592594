/*
 * Builds ChargingHistoryViewModel instances for Dagger's object graph from three providers: a
 * charging-history API, a B2C API and a charging-location repository. The graph calls create()
 * once to wrap the providers, then calls get() each time a ViewModel is needed. get() pulls one
 * value from each provider and passes them to newInstance(), which runs the constructor. Because
 * newInstance() is static, callers that already hold the three dependencies can skip the
 * providers.
 */
package at.melvinix.ui.chargingHistory;

import at.melvinix.data.network.b2c.B2CApi;
import at.melvinix.data.network.poi.PoiChargingHistoryApi;
import at.melvinix.domain.repository.ChargingLocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargingHistoryViewModel_Factory implements Factory<ChargingHistoryViewModel> {
  private final Provider<PoiChargingHistoryApi> poiChargingHistoryApiProvider;

  private final Provider<B2CApi> b2cApiProvider;

  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  public ChargingHistoryViewModel_Factory(
      Provider<PoiChargingHistoryApi> poiChargingHistoryApiProvider,
      Provider<B2CApi> b2cApiProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider) {
    this.poiChargingHistoryApiProvider = poiChargingHistoryApiProvider;
    this.b2cApiProvider = b2cApiProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
  }

  @Override
  public ChargingHistoryViewModel get() {
    // The providers are read in constructor-argument order, one get() each per call, so each
    // ViewModel receives whatever instances the providers hand out at that moment.
    return newInstance(poiChargingHistoryApiProvider.get(), b2cApiProvider.get(), chargingLocationRepositoryProvider.get());
  }

  public static ChargingHistoryViewModel_Factory create(
      Provider<PoiChargingHistoryApi> poiChargingHistoryApiProvider,
      Provider<B2CApi> b2cApiProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider) {
    return new ChargingHistoryViewModel_Factory(poiChargingHistoryApiProvider, b2cApiProvider, chargingLocationRepositoryProvider);
  }

  public static ChargingHistoryViewModel newInstance(PoiChargingHistoryApi poiChargingHistoryApi,
      B2CApi b2cApi, ChargingLocationRepository chargingLocationRepository) {
    return new ChargingHistoryViewModel(poiChargingHistoryApi, b2cApi, chargingLocationRepository);
  }
}
