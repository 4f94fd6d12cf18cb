/*
 * Registers BLEConfViewModel with Hilt's view-model lookup. BindsModule puts the instance into a
 * map of ViewModel keyed by the class name, and KeyModule adds that same name to a key set.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BLEConfViewModel_HiltModules {
  /**
   * The private constructor stops this holder from being instantiated; it only groups the two
   * nested modules.
   */
  private BLEConfViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The string key must equal the KeyModule string exactly, or the map entry and the key set
     * fall out of step. Dagger implements this abstract method by returning the given view model
     * as a ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel")
    public abstract ViewModel binds(BLEConfViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static java.lang.String provide() {
      return "ru.lanvidex.configurator.ui.components.ble_configuration.BLEConfViewModel";
    }
  }
}
