/*
 * Hands out the OkHttpClient that NetworkModule.provideEsbAndLoginApiOkHttpClient builds from the
 * application Context held by a single Provider. The Context is fetched only when get() is called,
 * not at construction. The static method can also be called directly and rejects a null client
 * from the module.
 */
package at.melvinix.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideEsbAndLoginApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> applicationContextProvider;

  public NetworkModule_ProvideEsbAndLoginApiOkHttpClientFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context provider is resolved again on each get() call.
    return provideEsbAndLoginApiOkHttpClient(applicationContextProvider.get());
  }

  public static NetworkModule_ProvideEsbAndLoginApiOkHttpClientFactory create(
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_ProvideEsbAndLoginApiOkHttpClientFactory(applicationContextProvider);
  }

  public static OkHttpClient provideEsbAndLoginApiOkHttpClient(Context applicationContext) {
    // A null result from NetworkModule makes checkNotNullFromProvides throw a NullPointerException
    // instead of returning null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideEsbAndLoginApiOkHttpClient(applicationContext));
  }
}
