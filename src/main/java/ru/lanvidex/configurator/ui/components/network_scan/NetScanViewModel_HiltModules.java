package ru.lanvidex.configurator.ui.components.network_scan;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers NetScanViewModel under its fully qualified name as a string key, in both a set and a
 * map.
 */
public final class NetScanViewModel_HiltModules {
  private NetScanViewModel_HiltModules() {
  }

  /**
   * Provides the fully-qualified class name that is used as a key for this {@link ViewModel} class.
   */
  @dagger.Module
  public static final class KeyModule {
      private KeyModule() {
      }

      /**
       * The set entry marks this view model as injectable, and it must match the map key exactly.
       */
      @Provides
      @IntoSet
    @HiltViewModelMap.KeySet
      public static String provide() {
          // This must equal the StringKey below. Moving or renaming the class requires changing
          // both literals.
          return "ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel";
      }
  }

  /**
   * Binds this {@link ViewModel} into the map under its fully-qualified class name.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This exposes NetScanViewModel as a ViewModel in the map, keyed by the same name that
     * KeyModule contributes.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel")
    public abstract ViewModel binds(NetScanViewModel vm);
  }
}
