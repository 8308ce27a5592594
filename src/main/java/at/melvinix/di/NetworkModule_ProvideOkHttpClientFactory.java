/*
 * Supplies the OkHttpClient by passing the application Context to
 * NetworkModule.provideOkHttpClient, resolving the Context only when get runs. The other API
 * factories in this package take this same client type through their OkHttpClient providers.
 */
package at.melvinix.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> applicationContextProvider;

  public NetworkModule_ProvideOkHttpClientFactory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(applicationContextProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(applicationContextProvider);
  }

  /**
   * Rejects a null client from the module with NullPointerException.
   */
  public static OkHttpClient provideOkHttpClient(Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(applicationContext));
  }
}
