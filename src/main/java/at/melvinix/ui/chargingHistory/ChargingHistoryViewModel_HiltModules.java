package at.melvinix.ui.chargingHistory;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ChargingHistoryViewModel_HiltModules {
  private ChargingHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must stay identical to the string KeyModule.provide returns. Both name this
     * ViewModel class, and the map entry is matched by that exact text.
     */
    @Binds
    @IntoMap
    @StringKey("at.melvinix.ui.chargingHistory.ChargingHistoryViewModel")
    public abstract ViewModel binds(ChargingHistoryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds this ViewModel's class name to the shared set of keys, one entry per ViewModel.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "at.melvinix.ui.chargingHistory.ChargingHistoryViewModel";
    }
  }
}
