/*
 * Supplies the AuthorizationManager by resolving the application Context and passing it to
 * NetworkModule.provideAuthorizationManager. The Context is fetched from its provider inside get
 * rather than in the constructor, so building the factory does not request the Context. create and
 * the public constructor build the same thing.
 */
package at.melvinix.di;

import android.content.Context;

import at.melvinix.data.network.b2c.AuthorizationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkModule_ProvideAuthorizationManagerFactory implements Factory<AuthorizationManager> {
  private final Provider<Context> applicationContextProvider;

  public NetworkModule_ProvideAuthorizationManagerFactory(
      Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public AuthorizationManager get() {
    return provideAuthorizationManager(applicationContextProvider.get());
  }

  public static NetworkModule_ProvideAuthorizationManagerFactory create(
      Provider<Context> applicationContextProvider) {
    return new NetworkModule_ProvideAuthorizationManagerFactory(applicationContextProvider);
  }

  /**
   * Static, so callers already holding a Context can use it directly. A null from the module is
   * rejected with NullPointerException.
   */
  public static AuthorizationManager provideAuthorizationManager(Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideAuthorizationManager(applicationContext));
  }
}
