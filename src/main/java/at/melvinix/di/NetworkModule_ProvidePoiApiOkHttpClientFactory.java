/*
 * Obtains the POI API OkHttpClient from NetworkModule, passing only the application Context read
 * from the stored Provider each time get() is called. The static provide method works without a
 * factory instance and refuses a null client.
 */
package at.melvinix.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvidePoiApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> applicationContextProvider;

  public NetworkModule_ProvidePoiApiOkHttpClientFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider is queried on every call, so the Context is never cached here.
    return providePoiApiOkHttpClient(applicationContextProvider.get());
  }

  public static NetworkModule_ProvidePoiApiOkHttpClientFactory create(
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_ProvidePoiApiOkHttpClientFactory(applicationContextProvider);
  }

  public static OkHttpClient providePoiApiOkHttpClient(Context applicationContext) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePoiApiOkHttpClient(applicationContext));
  }
}
