/*
 * Supplies ChargingProcessRepositoryImpl objects: the three providers passed to the constructor or
 * to create are kept, and each get() call resolves them and passes database, scope and API to
 * newInstance, which calls the constructor directly. Nothing is cached, so two get() calls give
 * two separate repositories.
 */
package at.melvinix.data.repository;

import at.melvinix.data.local.SmatricsDatabase;
import at.melvinix.data.network.poi.PoiApi;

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
public final class ChargingProcessRepositoryImpl_Factory implements Factory<ChargingProcessRepositoryImpl> {
  private final Provider<SmatricsDatabase> databaseProvider;

  private final Provider<CoroutineScope> applicationScopeProvider;

  private final Provider<PoiApi> poiApiProvider;

  public ChargingProcessRepositoryImpl_Factory(Provider<SmatricsDatabase> databaseProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<PoiApi> poiApiProvider) {
    this.databaseProvider = databaseProvider;
    this.applicationScopeProvider = applicationScopeProvider;
    this.poiApiProvider = poiApiProvider;
  }

  @Override
  public ChargingProcessRepositoryImpl get() {
    // Provider order here must match the constructor's parameter order of database, scope, then
    // API.
    return newInstance(databaseProvider.get(), applicationScopeProvider.get(), poiApiProvider.get());
  }

  public static ChargingProcessRepositoryImpl_Factory create(
      Provider<SmatricsDatabase> databaseProvider,
      Provider<CoroutineScope> applicationScopeProvider, Provider<PoiApi> poiApiProvider) {
    return new ChargingProcessRepositoryImpl_Factory(databaseProvider, applicationScopeProvider, poiApiProvider);
  }

  // Needs no providers, so it can build the repository from values already at hand.
  public static ChargingProcessRepositoryImpl newInstance(SmatricsDatabase database,
      CoroutineScope applicationScope, PoiApi poiApi) {
    return new ChargingProcessRepositoryImpl(database, applicationScope, poiApi);
  }
}
