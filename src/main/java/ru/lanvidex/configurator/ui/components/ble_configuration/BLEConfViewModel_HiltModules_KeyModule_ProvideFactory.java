/*
 * Exposes the BLEConfViewModel key string as a Dagger factory, shared through one lazily created
 * instance.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BLEConfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static BLEConfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the module method returns null. The literal returned here
    // is never null, so this call always passes.
    return Preconditions.checkNotNullFromProvides(BLEConfViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * This holder class is initialised only on the first create call, and JVM class initialisation
   * publishes the single instance to every thread.
   */
  private static final class InstanceHolder {
    private static final BLEConfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BLEConfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
