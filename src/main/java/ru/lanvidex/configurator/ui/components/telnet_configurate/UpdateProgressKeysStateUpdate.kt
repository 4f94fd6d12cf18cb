/*
 * Reducer where one flag drives both the overlay and process; false hides both, and progressInfo
 * is kept for the next show.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

class UpdateProgressKeysStateUpdate(
    private val inProgress : Boolean
) : (TelnetConfViewState)-> TelnetConfViewState {

    //изменение состояния прогресс стороки ключей
    override fun invoke(state: TelnetConfViewState) =
        state.copy(showProgress = inProgress, process = inProgress
        )
}
