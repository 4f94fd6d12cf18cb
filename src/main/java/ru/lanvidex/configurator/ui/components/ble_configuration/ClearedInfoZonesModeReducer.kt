/*
 * Closes the zones mode section by dropping both the weekly zone modes and the controller mode.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInfoZonesModeReducer(private val mode: ItemOpenMode) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // ZONES_MODE maps to NONE; any other mode, such as CONTROLLER_ZONES_MODE, returns to
        // CONTROLLER.
        return state.copy(
            openMode = if (mode == ItemOpenMode.ZONES_MODE) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            modeZonesWeek = null,
            modeController = null
        )
    }
}
