/*
 * Ends the progress display and the process flag without storing any data; other fields stay.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

internal object NetConfViewModelNoDataReducer : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = false
    )
}
