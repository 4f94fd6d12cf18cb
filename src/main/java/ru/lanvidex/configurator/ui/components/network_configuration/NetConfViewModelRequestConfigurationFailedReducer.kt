/*
 * On a failed configuration request, sets navigateUp and hides progress; the process flag is left
 * unchanged.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

internal object NetConfViewModelRequestConfigurationFailedReducer : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        navigateUp = true,
        showProgress = false
    )
}
