/*
 * Closes the monitor section by dropping the monitor events and head.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInfoMonitorReducer(private val mode: ItemOpenMode) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // MONITOR maps to NONE, other modes to CONTROLLER; unlike the other clearing reducers,
        // process is left as it was.
        return state.copy(
            openMode = if (mode == ItemOpenMode.MONITOR) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            monitorEvents = null,
            monitorHead = null
        )
    }

}
