/*
 * Wraps the BLEScanViewModel key string in a Dagger factory, shared through one lazily created
 * instance.
 */
package ru.lanvidex.configurator.ui.components.ble_scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BLEScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BLEScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The null check throws only if the module returns null. The constant returned here is never
    // null.
    return Preconditions.checkNotNullFromProvides(BLEScanViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder defers creating the single instance until create first touches it, with
   * thread safety coming from class initialisation.
   */
  private static final class InstanceHolder {
    private static final BLEScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BLEScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
