/*
 * Shows progress under its own fixed label and sets process true, as WriteDataState does.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

internal object ReadKeysState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(showProgress = true, progressInfo = "Чтение ключей", process = true)
    }
}
