/*
 * Supplies the UsbViewModel key string from KeyModule, wrapped in a null check, through a single
 * shared factory instance.
 */
package ru.lanvidex.configurator.ui.components.usb_scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UsbViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static UsbViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(UsbViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers creating INSTANCE until create() first touches it, and JVM class
   * initialization makes that creation happen once even across threads.
   */
  private static final class InstanceHolder {
    private static final UsbViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UsbViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
