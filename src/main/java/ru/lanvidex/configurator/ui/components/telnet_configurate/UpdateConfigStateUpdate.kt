/*
 * Reducer for waiting on a save: shows the overlay with its caption and leaves process as it was.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

object UpdateConfigStateUpdate : (TelnetConfViewState) -> TelnetConfViewState{

    // страница сохранения конфига
    override fun invoke(state: TelnetConfViewState) =
        state.copy(showProgress = true, progressInfo = "Сохранение данных"
        )
}
