package ru.lanvidex.configurator.ui.components.telnet_configurate

/**
 * Also sets process, so the key progress line shows with the overlay.
 */
object SendCommandByteStateUpdate : (TelnetConfViewState) -> TelnetConfViewState {

    // страница ожидания обновления данных
    override fun invoke(state: TelnetConfViewState) =
        state.copy(showProgress = true, progressInfo = "Обновление данных"
            , process = true
        )
}
