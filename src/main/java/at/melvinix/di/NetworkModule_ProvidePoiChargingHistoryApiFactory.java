/*
 * Supplies the PoiChargingHistoryApi from NetworkModule, built from the same two inputs as the
 * PoiApi factory: an OkHttpClient and a GsonConverterFactory. The providers are held from
 * construction, but nothing is requested from them until get, which resolves both and then calls
 * the module method.
 */
package at.melvinix.di;

import at.melvinix.data.network.poi.PoiChargingHistoryApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvidePoiChargingHistoryApiFactory implements Factory<PoiChargingHistoryApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Only stores the providers and fetches nothing, so building the factory does not create a
   * client or converter.
   */
  public NetworkModule_ProvidePoiChargingHistoryApiFactory(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public PoiChargingHistoryApi get() {
    return providePoiChargingHistoryApi(okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvidePoiChargingHistoryApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvidePoiChargingHistoryApiFactory(okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static PoiChargingHistoryApi providePoiChargingHistoryApi(OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory) {
    // A null from the module raises NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePoiChargingHistoryApi(okHttpClient, gsonConverterFactory));
  }
}
