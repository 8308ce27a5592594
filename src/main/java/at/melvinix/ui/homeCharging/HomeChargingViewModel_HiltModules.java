package at.melvinix.ui.homeCharging;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class HomeChargingViewModel_HiltModules {
  private HomeChargingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must stay identical to the string KeyModule.provide returns. Both name this
     * ViewModel class, and entries are matched by that exact text.
     */
    @Binds
    @IntoMap
    @StringKey("at.melvinix.ui.homeCharging.HomeChargingViewModel")
    public abstract ViewModel binds(HomeChargingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this ViewModel's class name to the shared set of keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "at.melvinix.ui.homeCharging.HomeChargingViewModel";
    }
  }
}
