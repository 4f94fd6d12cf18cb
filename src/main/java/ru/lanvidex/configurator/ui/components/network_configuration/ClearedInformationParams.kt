package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Reducer for leaving the params view; unlike the others it keeps the progress flag and clears no
 * data.
 */
class ClearedInformationParams(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            openMode = when (mode) {
                // Only bare PARAMS closes fully; CONTROLLER_PARAMS returns to the controller
                // screen.
                ItemOpenMode.PARAMS -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            }
        )
    }

}
