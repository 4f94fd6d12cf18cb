/*
 * Sets navigateUp in the view state; every other field is kept.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

internal object NetConfViewModelNavigateUpReducer : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState) = state.copy(
        navigateUp = true
    )
}
