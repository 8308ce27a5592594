package at.melvinix.ui.chargingHistory;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.ClassKey;

public final class ChargingHistoryViewModel_HiltModules {
  private ChargingHistoryViewModel_HiltModules() {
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
    @ClassKey(ChargingHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChargingHistoryViewModel vm);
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
    @ClassKey(ChargingHistoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
