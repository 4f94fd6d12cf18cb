/*
 * Hands Dagger the String that ConfigurationViewModel_HiltModules.KeyModule.provide returns: get
 * and the static provide both call that method anew and pass the value through Dagger's not-null
 * check.
 */
package ru.lanvidex.configurator.ui.components.configuration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigurationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ConfigurationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on first use, so the one shared instance is built lazily.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ConfigurationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ConfigurationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ConfigurationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
