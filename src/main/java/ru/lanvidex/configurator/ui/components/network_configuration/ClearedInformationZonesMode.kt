package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Reducer for leaving the zone-modes view; clears both modes and their params together and hides
 * the progress.
 */
class ClearedInformationZonesMode(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            openMode = when (mode) {
                // Only bare ZONES_MODE closes fully; CONTROLLER_ZONES_MODE returns to the
                // controller screen.
                ItemOpenMode.ZONES_MODE -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            },
            modeZonesWeek = null,
            modeController = null
        )
    }

}
