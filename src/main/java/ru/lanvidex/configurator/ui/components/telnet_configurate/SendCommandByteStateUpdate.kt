package ru.lanvidex.configurator.ui.components.telnet_configurate

/**
 * Also sets updateProgressKeys, so the key progress line shows with the overlay.
 */
object SendCommandByteStateUpdate : (TelnetConfViewState) -> TelnetConfViewState {

    // страница ожидания обновления данных
    override fun invoke(state: TelnetConfViewState) =
        state.copy(showProgress = true, progressDescription = "Обновление данных"
            , updateProgressKeys = true
        )
}
