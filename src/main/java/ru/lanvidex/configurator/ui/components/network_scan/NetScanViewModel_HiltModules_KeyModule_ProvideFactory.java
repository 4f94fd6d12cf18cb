/*
 * Supplies NetScanViewModel's key string to Dagger as a Factory<String>. get() and the static
 * provide() both return KeyModule.provide() after a non-null check. create() always hands out the
 * one shared INSTANCE, since the factory keeps no state of its own.
 */
package ru.lanvidex.configurator.ui.components.network_scan;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class NetScanViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NetScanViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NetScanViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final NetScanViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NetScanViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
