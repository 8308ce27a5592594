/*
 * Supplies the ChargingLocationMapPinCache from AppModule through a Dagger Factory with no inputs,
 * so create always returns the single holder-initialized factory instance.
 */
package at.melvinix.di;

import at.melvinix.util.ChargingLocationMapPinCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideChargingLocationMapPinCacheFactory implements Factory<ChargingLocationMapPinCache> {
  @Override
  public ChargingLocationMapPinCache get() {
    return provideChargingLocationMapPinCache();
  }

  public static AppModule_ProvideChargingLocationMapPinCacheFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChargingLocationMapPinCache provideChargingLocationMapPinCache() {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideChargingLocationMapPinCache());
  }

  /**
   * The holder class defers building INSTANCE until create first touches it, and class
   * initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final AppModule_ProvideChargingLocationMapPinCacheFactory INSTANCE = new AppModule_ProvideChargingLocationMapPinCacheFactory();
  }
}
