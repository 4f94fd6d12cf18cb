package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Reducer for leaving the zones view; drops authorization and the loaded zone list.
 */
class ClearedInformationZones(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            isAuthorized = false,
            itemOpenMode = when (mode) {
                // Only bare ZONES closes fully; CONTROLLER_ZONES returns to the controller screen.
                ItemOpenMode.ZONES -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            },
            listZones = null
        )
    }

}
