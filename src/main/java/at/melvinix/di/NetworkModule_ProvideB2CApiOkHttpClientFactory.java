/*
 * Builds the B2C API OkHttpClient by passing an application Context and an AuthorizationManager,
 * each taken from its own Provider, to the NetworkModule singleton. The constructor and create()
 * only store the two providers, so nothing is resolved until get() runs. get() then hands both
 * values to the static provide method, which turns a null client into an exception.
 */
package at.melvinix.di;

import android.content.Context;

import at.melvinix.data.network.b2c.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideB2CApiOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> applicationContextProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public NetworkModule_ProvideB2CApiOkHttpClientFactory(
      Provider<Context> applicationContextProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Both providers are queried on every call. Whether the same client comes back each time
    // depends on the providers and NetworkModule, not on this factory.
    return provideB2CApiOkHttpClient(applicationContextProvider.get(), authorizationManagerProvider.get());
  }

  public static NetworkModule_ProvideB2CApiOkHttpClientFactory create(
      Provider<Context> applicationContextProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new NetworkModule_ProvideB2CApiOkHttpClientFactory(applicationContextProvider, authorizationManagerProvider);
  }

  public static OkHttpClient provideB2CApiOkHttpClient(Context applicationContext,
      AuthorizationManager authorizationManager) {
    // If NetworkModule returns null, checkNotNullFromProvides throws a NullPointerException, so a
    // null client never reaches the dependency graph.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideB2CApiOkHttpClient(applicationContext, authorizationManager));
  }
}
