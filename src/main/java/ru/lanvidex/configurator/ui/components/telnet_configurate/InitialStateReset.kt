/*
 * Reducer that discards the given state and returns a fresh initial TelnetConfViewState.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

internal data object InitialStateReset : (TelnetConfViewState) -> TelnetConfViewState {
    override fun invoke(state: TelnetConfViewState) = TelnetConfViewState.initial()
}
