/*
 * Wraps KeyModule's class-name string in a Dagger Factory<String>, with one shared, stateless
 * instance.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UsbConfigViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UsbConfigViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Through the holder idiom, the singleton is created on first call to create, and only once,
    // under JVM class-initialization rules.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide ever returns null.
    return Preconditions.checkNotNullFromProvides(UsbConfigViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final UsbConfigViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UsbConfigViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
