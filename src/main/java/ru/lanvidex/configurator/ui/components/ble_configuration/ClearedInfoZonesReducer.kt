/*
 * Closes the time zones section by dropping the loaded time zones.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInfoZonesReducer(private val mode: ItemOpenMode) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // ZONES maps to NONE; other modes, such as CONTROLLER_ZONES, return to CONTROLLER.
        return state.copy(
            openMode = if (mode == ItemOpenMode.ZONES) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            timeZones = null
        )
    }

}
