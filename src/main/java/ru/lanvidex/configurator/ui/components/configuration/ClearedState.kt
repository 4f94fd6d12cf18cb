/*
 * Reducer that ignores the incoming state and returns ConfigurationViewState.initial() instead.
 */
package ru.lanvidex.configurator.ui.components.configuration

internal object ClearedState : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState =
        ConfigurationViewState.initial()
}
