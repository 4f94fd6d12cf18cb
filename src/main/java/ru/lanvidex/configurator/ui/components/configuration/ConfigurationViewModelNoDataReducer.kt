/*
 * Singleton reducer for a reply without data: clears the progress and process flags and changes
 * nothing else.
 */
package ru.lanvidex.configurator.ui.components.configuration

internal object ConfigurationViewModelNoDataReducer : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        process = false
    )
}
