/*
 * Supplies the PoiApi from NetworkModule using an OkHttpClient and a GsonConverterFactory, each
 * pulled from its provider when get runs. Unlike the B2C and whitelabeling factories, it needs
 * only these two inputs and no AuthorizationManager or Context.
 */
package at.melvinix.di;

import at.melvinix.data.network.poi.PoiApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvidePoiApiFactory implements Factory<PoiApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  public NetworkModule_ProvidePoiApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
  }

  @Override
  public PoiApi get() {
    // The client is resolved before the converter factory. Both are fetched anew on every call,
    // and get keeps no reference to the result.
    return providePoiApi(okHttpClientProvider.get(), gsonConverterFactoryProvider.get());
  }

  public static NetworkModule_ProvidePoiApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider) {
    return new NetworkModule_ProvidePoiApiFactory(okHttpClientProvider, gsonConverterFactoryProvider);
  }

  public static PoiApi providePoiApi(OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory) {
    // checkNotNullFromProvides turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePoiApi(okHttpClient, gsonConverterFactory));
  }
}
