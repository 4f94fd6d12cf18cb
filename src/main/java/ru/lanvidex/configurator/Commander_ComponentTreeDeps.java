/*
 * Empty final class with no fields, methods or behavior to maintain.
 */
package ru.lanvidex.configurator;

public final class Commander_ComponentTreeDeps {
}
