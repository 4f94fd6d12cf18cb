/*
 * Reducer for waiting on a key read: shows the overlay with its own caption and also sets process.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

object ReadKeysStateUpdate : (TelnetConfViewState) -> TelnetConfViewState {

    // страница ожидания чтения ключей
    override fun invoke(state: TelnetConfViewState) =
        state.copy(showProgress = true, progressInfo = "Чтение ключей"
            , process =  true
        )
}
