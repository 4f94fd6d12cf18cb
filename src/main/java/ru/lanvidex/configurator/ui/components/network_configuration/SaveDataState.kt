package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Unlike WriteDataState and ReadKeysState, this leaves isBusy unchanged.
 */
internal object SaveDataState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(isShowProgress = true, progressInfo = "Сохранение данных")
    }
}
