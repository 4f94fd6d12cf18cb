/*
 * On a failed command, hides progress but sets process to true, not false.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

internal object NetConfViewModelSendCommandApiFailedReducer : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = true
    )
}
