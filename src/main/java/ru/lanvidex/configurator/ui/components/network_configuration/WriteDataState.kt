package ru.lanvidex.configurator.ui.components.network_configuration

/**
 * Shows progress under a fixed label and sets process true; sendCommandByteWork applies it for
 * every command type except READ_POINTERS.
 */
internal object WriteDataState : (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(showProgress = true, progressInfo = "Обновление данных", process = true)
    }
}
