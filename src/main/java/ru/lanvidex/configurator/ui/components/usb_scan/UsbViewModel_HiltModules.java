/*
 * Registers UsbViewModel with Hilt's view-model lookup: KeyModule adds a string key to the key
 * set, and BindsModule maps that same key to the view model as a ViewModel.
 */
package ru.lanvidex.configurator.ui.components.usb_scan;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UsbViewModel_HiltModules {
  private UsbViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.lanvidex.configurator.ui.components.usb_scan.UsbViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This StringKey must match the string that KeyModule.provide returns, or the key set and the
     * map disagree.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.usb_scan.UsbViewModel")
    public abstract ViewModel binds(UsbViewModel vm);
  }
}
