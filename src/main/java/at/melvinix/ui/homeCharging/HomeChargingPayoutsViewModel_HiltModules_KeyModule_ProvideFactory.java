/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, with create() returning the same
 * instance every time.
 */
package at.melvinix.ui.homeCharging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeChargingPayoutsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeChargingPayoutsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return Preconditions.checkNotNullFromProvides(HomeChargingPayoutsViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this nested holder class on first use of INSTANCE, so the single factory
   * is created lazily and only once.
   */
  private static final class InstanceHolder {
    private static final HomeChargingPayoutsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeChargingPayoutsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
