/*
 * Supplies the B2CApi from NetworkModule by combining an OkHttpClient, a Gson converter factory
 * and the AuthorizationManager. The three providers are stored at construction and resolved
 * together in get. Each get call therefore requests all three and then asks the module again, with
 * nothing cached here.
 */
package at.melvinix.di;

import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.data.network.b2c.B2CApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule_ProvideB2CApiFactory implements Factory<B2CApi> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  public NetworkModule_ProvideB2CApiFactory(Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
  }

  @Override
  public B2CApi get() {
    // Java evaluates arguments left to right, so the client is requested first, then the converter
    // factory, then the authorization manager. An exception from an earlier provider stops the
    // later ones from being asked.
    return provideB2CApi(okHttpClientProvider.get(), gsonConverterFactoryProvider.get(), authorizationManagerProvider.get());
  }

  public static NetworkModule_ProvideB2CApiFactory create(
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<AuthorizationManager> authorizationManagerProvider) {
    return new NetworkModule_ProvideB2CApiFactory(okHttpClientProvider, gsonConverterFactoryProvider, authorizationManagerProvider);
  }

  public static B2CApi provideB2CApi(OkHttpClient okHttpClient,
      GsonConverterFactory gsonConverterFactory, AuthorizationManager authorizationManager) {
    // A null API from the module raises NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideB2CApi(okHttpClient, gsonConverterFactory, authorizationManager));
  }
}
