package ru.lanvidex.configurator.ui.components.telnet_configurate

/**
 * Shows progress without touching process, unlike the byte-command variant.
 */
object SendCommandStateUpdate : (TelnetConfViewState) -> TelnetConfViewState {

    //страница ожидания обновления данных
    override fun invoke(state: TelnetConfViewState) =
        state.copy(showProgress = true, progressInfo = "Обновление данных"
        )
}
