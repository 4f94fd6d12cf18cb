/*
 * Stateless reducer, shared as a single object, that only hides the progress indicator once
 * reading finishes.
 */
package ru.lanvidex.configurator.ui.components.configuration

internal object ConfigurationViewModelFinishReadReducer : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false
    )
}
