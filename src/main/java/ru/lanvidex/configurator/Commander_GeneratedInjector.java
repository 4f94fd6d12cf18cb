/*
 * Single-method interface that SingletonC implements, so Dagger fills in Commander's members.
 */
package ru.lanvidex.configurator;

public interface Commander_GeneratedInjector {
    void injectCommander(Commander commander);
}
