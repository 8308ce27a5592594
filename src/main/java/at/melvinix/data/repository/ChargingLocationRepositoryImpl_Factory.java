/*
 * Builds ChargingLocationRepositoryImpl objects from four dependencies: a PoiApi, the database, a
 * coroutine scope and a ChargingProcessRepository. The constructor and create only store the
 * providers; get() asks each one for its current value and passes the four results to newInstance,
 * which calls the repository constructor. get() itself caches nothing, so every call yields a new
 * repository.
 */
package at.melvinix.data.repository;

import at.melvinix.data.local.SmatricsDatabase;
import at.melvinix.data.network.poi.PoiApi;
import at.melvinix.domain.repository.ChargingProcessRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Lists the qualifier annotation used on one of the repository's constructor parameters, so the
 * matching qualified binding is supplied for it.
 */
@QualifierMetadata("at.melvinix.di.ApplicationCoroutineScope")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChargingLocationRepositoryImpl_Factory implements Factory<ChargingLocationRepositoryImpl> {
  private final Provider<PoiApi> poiApiProvider;

  private final Provider<SmatricsDatabase> smatricsDatabaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  // Because the repository needs a ChargingProcessRepository, that repository is resolved each
  // time this factory's get() runs.
  private final Provider<ChargingProcessRepository> chargingProcessRepositoryProvider;

  public ChargingLocationRepositoryImpl_Factory(Provider<PoiApi> poiApiProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider) {
    this.poiApiProvider = poiApiProvider;
    this.smatricsDatabaseProvider = smatricsDatabaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.chargingProcessRepositoryProvider = chargingProcessRepositoryProvider;
  }

  @Override
  public ChargingLocationRepositoryImpl get() {
    return newInstance(poiApiProvider.get(), smatricsDatabaseProvider.get(), applicationScopeProvider.get(), chargingProcessRepositoryProvider.get());
  }

  // Only wraps the providers; no dependency is resolved until get() is called.
  public static ChargingLocationRepositoryImpl_Factory create(Provider<PoiApi> poiApiProvider,
      Provider<SmatricsDatabase> smatricsDatabaseProvider,
      Provider<CoroutineScope> applicationScopeProvider,
      Provider<ChargingProcessRepository> chargingProcessRepositoryProvider) {
    return new ChargingLocationRepositoryImpl_Factory(poiApiProvider, smatricsDatabaseProvider, applicationScopeProvider, chargingProcessRepositoryProvider);
  }

  // Takes ready values instead of providers, so code already holding the four dependencies can
  // build the repository directly.
  public static ChargingLocationRepositoryImpl newInstance(PoiApi poiApi,
      SmatricsDatabase smatricsDatabase, CoroutineScope applicationScope,
      ChargingProcessRepository chargingProcessRepository) {
    return new ChargingLocationRepositoryImpl(poiApi, smatricsDatabase, applicationScope, chargingProcessRepository);
  }
}
