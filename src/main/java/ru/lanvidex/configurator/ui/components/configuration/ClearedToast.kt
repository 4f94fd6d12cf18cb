/*
 * Reducer that hides the toast and empties its message, keeping all other fields.
 */
package ru.lanvidex.configurator.ui.components.configuration

internal object ClearedToast : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(showToast = false, toastMess = "")
    }
}
