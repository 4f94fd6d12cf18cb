/*
 * Registers AppSettingsViewModel with Hilt's view model lookup through two modules that both use
 * the class's fully qualified name as the key.
 */
package ru.lanvidex.configurator.ui.components.app_settings;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppSettingsViewModel_HiltModules {
  private AppSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map under its class name string.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.app_settings.AppSettingsViewModel")
    public abstract ViewModel binds(AppSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Contributes the same string to the key set, matching the BindsModule map key.
     */
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.lanvidex.configurator.ui.components.app_settings.AppSettingsViewModel";
    }
  }
}
