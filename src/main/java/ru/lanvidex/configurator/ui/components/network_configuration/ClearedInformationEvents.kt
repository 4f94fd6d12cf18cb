package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Reducer for leaving the events view; resets paging to page zero and hides the progress and
 * drops the loaded logs.
 */
class ClearedInformationEvents(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            openMode = when (mode) {
                // Only bare EVENTS closes fully; CONTROLLER_EVENTS returns to the controller
                // screen.
                ItemOpenMode.EVENTS -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            },
            lastPageEvents = false,
            pageEvents = 0,
            events = null
        )
    }

}
