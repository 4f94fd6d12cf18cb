package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Reducer for leaving the zones view; hides the progress and drops the loaded zone list.
 */
class ClearedInformationZones(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            openMode = when (mode) {
                // Only bare ZONES closes fully; CONTROLLER_ZONES returns to the controller screen.
                ItemOpenMode.ZONES -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            },
            timeZones = null
        )
    }

}
