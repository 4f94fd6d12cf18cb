/*
 * Registers BLEScanViewModel with Hilt's view-model lookup. BindsModule maps the instance as a
 * ViewModel under its class name, and KeyModule adds that same name to a key set.
 */
package ru.lanvidex.configurator.ui.components.ble_scan;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BLEScanViewModel_HiltModules {
  /**
   * The private constructor keeps this container of the two modules from being instantiated.
   */
  private BLEScanViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must match the KeyModule string character for character. Dagger supplies the
     * body of this abstract method, returning the given view model as a ViewModel.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.ble_scan.BLEScanViewModel")
    public abstract ViewModel binds(BLEScanViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static java.lang.String provide() {
      return "ru.lanvidex.configurator.ui.components.ble_scan.BLEScanViewModel";
    }
  }
}
