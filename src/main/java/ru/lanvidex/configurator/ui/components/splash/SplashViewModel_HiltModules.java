/*
 * Registers SplashViewModel with Hilt's view model lookup. BindsModule puts it into the ViewModel
 * map keyed by its fully qualified class name, and KeyModule adds that same name to the key set.
 */
package ru.lanvidex.configurator.ui.components.splash;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.splash.SplashViewModel")
    public abstract ViewModel binds(SplashViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must be updated together with the map key above whenever the class is renamed or moved.
      return "ru.lanvidex.configurator.ui.components.splash.SplashViewModel";
    }
  }
}
