/*
 * Shows progress with the given text while a command runs; process and the data fields stay
 * unchanged.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

internal class NetConfViewModelSendCommandApiProgressReducer(
    private val info: String
) : (NetConfViewState) -> NetConfViewState {

    override fun invoke(state: NetConfViewState) = state.copy(
        showProgress = true,
        progressInfo = info
    )
}
