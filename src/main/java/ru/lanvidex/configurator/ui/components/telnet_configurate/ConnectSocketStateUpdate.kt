/*
 * Reducer that shows the progress overlay with a connecting caption; every other state field stays
 * as it was.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

object ConnectSocketStateUpdate : (TelnetConfViewState) -> TelnetConfViewState{

    //подключение к сокету
    override fun invoke(state: TelnetConfViewState) =
            state.copy(showProgress = true, progressInfo = "Подключение"
            )
}
