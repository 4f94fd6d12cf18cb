/*
 * Reducer that hides the toast and empties its message text, keeping every other field unchanged.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

object ClearedToast : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showToast = false,
            toastMess = ""
        )
    }

}
