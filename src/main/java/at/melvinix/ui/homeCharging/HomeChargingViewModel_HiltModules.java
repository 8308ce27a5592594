package at.melvinix.ui.homeCharging;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;

public final class HomeChargingViewModel_HiltModules {
  private HomeChargingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the ViewModel class, as KeyModule keys it: Hilt's factory creates a ViewModel
     * only when its class stands in both maps.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeChargingViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HomeChargingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this ViewModel's class to the key set that Hilt's factory reads.
     */
    @Provides
    @IntoMap
    @ClassKey(HomeChargingViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
