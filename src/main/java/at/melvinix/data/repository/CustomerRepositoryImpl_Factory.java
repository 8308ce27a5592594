/*
 * Creates CustomerRepositoryImpl objects from four dependencies: the database, a coroutine scope,
 * an AuthorizationManager and a B2CApi. The providers are saved by the constructor or by create
 * and queried only inside get(), which passes the four results through newInstance to the
 * repository constructor. Each get() call builds a new repository.
 */
package at.melvinix.data.repository;

import at.melvinix.data.local.SmatricsDatabase;
import at.melvinix.data.network.b2c.AuthorizationManager;
import at.melvinix.data.network.b2c.B2CApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@QualifierMetadata("at.melvinix.di.ApplicationCoroutineScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CustomerRepositoryImpl_Factory implements Factory<CustomerRepositoryImpl> {
  private final Provider<SmatricsDatabase> databaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<AuthorizationManager> authorizationManagerProvider;

  private final Provider<B2CApi> b2CApiProvider;

  public CustomerRepositoryImpl_Factory(Provider<SmatricsDatabase> databaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<B2CApi> b2CApiProvider) {
    this.databaseProvider = databaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.authorizationManagerProvider = authorizationManagerProvider;
    this.b2CApiProvider = b2CApiProvider;
  }

  @Override
  public CustomerRepositoryImpl get() {
    // Every provider is asked for a value on each call, so whether repositories share a dependency
    // depends on what that provider returns.
    return newInstance(databaseProvider.get(), applicationScopeProvider.get(), authorizationManagerProvider.get(), b2CApiProvider.get());
  }

  // Static entry point that just stores the providers; it resolves nothing.
  public static CustomerRepositoryImpl_Factory create(Provider<SmatricsDatabase> databaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<AuthorizationManager> authorizationManagerProvider,
      Provider<B2CApi> b2CApiProvider) {
    return new CustomerRepositoryImpl_Factory(databaseProvider, applicationScopeProvider, authorizationManagerProvider, b2CApiProvider);
  }

  // Builds the repository from four ready values, in the same order as get() passes them.
  public static CustomerRepositoryImpl newInstance(SmatricsDatabase database,
      CoroutineScope applicationScope, AuthorizationManager authorizationManager, B2CApi b2CApi) {
    return new CustomerRepositoryImpl(database, applicationScope, authorizationManager, b2CApi);
  }
}
