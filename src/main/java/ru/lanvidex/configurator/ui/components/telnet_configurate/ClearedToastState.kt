/*
 * Hides the toast and empties its text, leaving other fields unchanged.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

internal fun clearedToastState(state: TelnetConfViewState): TelnetConfViewState {
    return state.copy(
        showToastMess = false,
        toastMess = ""
    )
}
