/*
 * Assembles OperatorRepositoryImpl objects from a WhitelabelingApi, the database, a
 * ChargingLocationRepository and a coroutine scope. The constructor and create only store the four
 * providers; get() pulls one value from each and hands them to newInstance in constructor order.
 * Nothing is cached here, so each get() call produces a separate repository.
 */
package at.melvinix.data.repository;

import at.melvinix.data.local.SmatricsDatabase;
import at.melvinix.data.network.whitelabeling.WhitelabelingApi;
import at.melvinix.domain.repository.ChargingLocationRepository;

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
public final class OperatorRepositoryImpl_Factory implements Factory<OperatorRepositoryImpl> {
  private final Provider<WhitelabelingApi> whitelabelingApiProvider;

  private final Provider<SmatricsDatabase> smatricsDatabaseProvider;

  // Typed as the ChargingLocationRepository interface, so whichever implementation is bound to
  // that interface is supplied here.
  private final Provider<ChargingLocationRepository> chargingLocationRepositoryProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  public OperatorRepositoryImpl_Factory(Provider<WhitelabelingApi> whitelabelingApiProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    this.whitelabelingApiProvider = whitelabelingApiProvider;
    this.smatricsDatabaseProvider = smatricsDatabaseProvider;
    this.chargingLocationRepositoryProvider = chargingLocationRepositoryProvider;
    this.applicationScopeProvider = applicationScopeProvider;
  }

  @Override
  public OperatorRepositoryImpl get() {
    // Argument order is API, database, location repository, then scope, unlike the factories above
    // where the scope comes second; reordering constructor parameters needs matching edits here
    // and in newInstance.
    return newInstance(whitelabelingApiProvider.get(), smatricsDatabaseProvider.get(), chargingLocationRepositoryProvider.get(), applicationScopeProvider.get());
  }

  public static OperatorRepositoryImpl_Factory create(
      Provider<WhitelabelingApi> whitelabelingApiProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<ChargingLocationRepository> chargingLocationRepositoryProvider,
      Provider<CoroutineScope> applicationScopeProvider) {
    return new OperatorRepositoryImpl_Factory(whitelabelingApiProvider, smatricsDatabaseProvider, chargingLocationRepositoryProvider, applicationScopeProvider);
  }

  // Lets callers holding the four values build the repository without going through providers.
  public static OperatorRepositoryImpl newInstance(WhitelabelingApi whitelabelingApi,
      SmatricsDatabase smatricsDatabase, ChargingLocationRepository chargingLocationRepository,
      CoroutineScope applicationScope) {
    return new OperatorRepositoryImpl(whitelabelingApi, smatricsDatabase, chargingLocationRepository, applicationScope);
  }
}
