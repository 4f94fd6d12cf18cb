package ru.lanvidex.configurator.ui.components.network_configuration;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Pairs two modules that register NetConfViewModel under one string key. Both keys must stay
 * identical for the view model to be found.
 */
public final class NetConfViewModel_HiltModules {
  private NetConfViewModel_HiltModules() {
  }

  /**
   * Provides the fully-qualified class name that is used as a key for this {@link ViewModel} class.
   */
  @dagger.Module
  public static final class KeyModule {
      private KeyModule() {
      }

      /**
       * This contributes the key to a set, so the view model is recognised as injectable even
       * before the map lookup.
       */
      @Provides
      @IntoSet
    @HiltViewModelMap.KeySet
      public static String provide() {
          // This must equal the StringKey below and the class's fully qualified name. A rename of
          // the class or package needs both strings updated.
          return "ru.lanvidex.configurator.ui.components.network_configuration.NetConfViewModel";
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
     * This makes NetConfViewModel available in a ViewModel map under the same key that KeyModule
     * adds to the set.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.network_configuration.NetConfViewModel")
    public abstract ViewModel binds(NetConfViewModel vm);
  }
}
