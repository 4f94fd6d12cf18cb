package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Unlike WriteDataState and ReadKeysState, this leaves process unchanged.
 */
internal object SaveDataState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(showProgress = true, progressInfo = "Сохранение данных")
    }
}
