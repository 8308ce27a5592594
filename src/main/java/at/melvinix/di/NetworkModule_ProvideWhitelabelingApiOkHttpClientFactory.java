/*
 * Supplies the whitelabeling API OkHttpClient by forwarding the application Context from its one
 * Provider to NetworkModule. Construction only stores the Provider, and get() resolves it on each
 * call. The static provide method can be used on its own and refuses a null client from the
 * module.
 */
package at.melvinix.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideWhitelabelingApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> applicationContextProvider;

  public NetworkModule_ProvideWhitelabelingApiOkHttpClientFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context is read from the provider anew on each call, never stored.
    return provideWhitelabelingApiOkHttpClient(applicationContextProvider.get());
  }

  public static NetworkModule_ProvideWhitelabelingApiOkHttpClientFactory create(
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_ProvideWhitelabelingApiOkHttpClientFactory(applicationContextProvider);
  }

  public static OkHttpClient provideWhitelabelingApiOkHttpClient(Context applicationContext) {
    // If NetworkModule yields null, checkNotNullFromProvides throws a NullPointerException rather
    // than passing null on.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideWhitelabelingApiOkHttpClient(applicationContext));
  }
}
