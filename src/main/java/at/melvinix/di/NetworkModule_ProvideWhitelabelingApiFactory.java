/*
 * Supplies the WhitelabelingApi from NetworkModule. Among the API factories here, it is the only
 * one that also needs the application Context alongside the OkHttpClient and GsonConverterFactory.
 * All three providers are held and resolved in get in parameter order: client, converter factory,
 * then Context. get keeps nothing, so each call reaches the module method again.
 */
package at.melvinix.di;

import android.content.Context;

import at.melvinix.data.network.whitelabeling.WhitelabelingApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideWhitelabelingApiFactory implements Factory<WhitelabelingApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  /**
   * Resolved last in get, and the Context is handed to the module as is.
   */
  private final Provider<Context> applicationContextProvider;

  public NetworkModule_ProvideWhitelabelingApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<Context> applicationContextProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public WhitelabelingApi get() {
    return provideWhitelabelingApi(okHttpClientProvider.get(), gsonConverterFactoryProvider.get(), applicationContextProvider.get());
  }

  public static NetworkModule_ProvideWhitelabelingApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_ProvideWhitelabelingApiFactory(okHttpClientProvider, gsonConverterFactoryProvider, applicationContextProvider);
  }

  public static WhitelabelingApi provideWhitelabelingApi(OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory, Context applicationContext) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWhitelabelingApi(okHttpClient, gsonConverterFactory, applicationContext));
  }
}
