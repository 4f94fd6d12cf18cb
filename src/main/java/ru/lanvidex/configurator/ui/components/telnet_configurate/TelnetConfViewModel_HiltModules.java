/*
 * Registers TelnetConfViewModel with Hilt's view-model lookup: BindsModule puts the instance into
 * a ViewModel map under its class-name key, and KeyModule adds that same name to the key set.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class TelnetConfViewModel_HiltModules {
  private TelnetConfViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must stay identical to the string returned by KeyModule.provide, so the map
     * entry and the key set name the same view model.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel")
    public abstract ViewModel binds(TelnetConfViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.lanvidex.configurator.ui.components.telnet_configurate.TelnetConfViewModel";
    }
  }
}
