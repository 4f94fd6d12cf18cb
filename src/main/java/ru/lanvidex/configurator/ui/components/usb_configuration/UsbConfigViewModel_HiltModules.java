/*
 * Registers UsbConfigViewModel with Hilt's view-model lookup: BindsModule maps the instance as a
 * ViewModel under its class name, and KeyModule adds that same name to the key set.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration;

import androidx.lifecycle.ViewModel;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class UsbConfigViewModel_HiltModules {
  private UsbConfigViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The StringKey must match the string in KeyModule.provide exactly, or the map entry and the
     * key set would name different view models.
     */
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel")
    public abstract ViewModel binds(UsbConfigViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel";
    }
  }
}
