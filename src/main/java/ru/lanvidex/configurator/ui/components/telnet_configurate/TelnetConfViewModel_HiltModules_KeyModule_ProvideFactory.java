/*
 * Exposes KeyModule's class-name string as a Dagger Factory<String>, through one shared, stateless
 * instance.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TelnetConfViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TelnetConfViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on first use, so the single instance is created lazily and
    // only once, as the JVM's class-initialization rules ensure.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null.
    return Preconditions.checkNotNullFromProvides(TelnetConfViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TelnetConfViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TelnetConfViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
