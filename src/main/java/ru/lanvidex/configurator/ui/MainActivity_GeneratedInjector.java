/*
 * Declares the one method used to inject dependencies into a MainActivity.
 */
package ru.lanvidex.configurator.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
