package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

/**
 * Reducer for leaving the keys view; it also hides the progress and drops the loaded keys.
 */
class ClearedInformationKeys(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            openMode = when (mode) {
                // Only bare KEYS closes fully; CONTROLLER_KEYS returns to the controller screen.
                ItemOpenMode.KEYS -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            },
            keys = null,
            lastPageKeys = false
        )
    }

}
