/*
 * Reducer for leaving the monitor view. It drops the monitor head and events and leaves
 * showProgress untouched.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInformationMonitor(
    private val mode: ItemOpenMode
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            openMode = when (mode) {
                // Standalone MONITOR goes back to NONE, while CONTROLLER_MONITOR and any other
                // mode fall back to CONTROLLER.
                ItemOpenMode.MONITOR -> ItemOpenMode.NONE
                else -> ItemOpenMode.CONTROLLER
            },
            monitorEvents = null,
            monitorHead = null
        )
    }

}
