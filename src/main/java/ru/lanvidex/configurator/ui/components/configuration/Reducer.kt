package ru.lanvidex.configurator.ui.components.configuration

/**
 * A state reducer: takes the current view state and returns the next one.
 */
internal interface Reducer<S> : (S) -> S
