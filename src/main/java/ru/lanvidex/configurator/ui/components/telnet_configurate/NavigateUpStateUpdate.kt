/*
 * Reducer that only raises the navigateUp flag; nothing here clears it again.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

object NavigateUpStateUpdate : (TelnetConfViewState) -> TelnetConfViewState {

    // вернуться в предыдущую страницу
    override fun invoke(state: TelnetConfViewState) =
            state.copy(navigateUp = true
            )
}
