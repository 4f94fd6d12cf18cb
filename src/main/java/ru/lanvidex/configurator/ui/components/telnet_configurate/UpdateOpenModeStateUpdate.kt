/*
 * Reducer that stores the given open mode in the state and changes no other field.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class UpdateOpenModeStateUpdate(
    private val mode: ItemOpenMode
) : (TelnetConfViewState)-> TelnetConfViewState {

    // переключение типа открывания
    override fun invoke(state: TelnetConfViewState) =
        state.copy(openMode = mode
        )
}
