/*
 * Closes the parameters section by changing only the open mode.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInfoParamsReducer(private val mode: ItemOpenMode) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // No data is cleared here: PARAMS maps to NONE, any other mode to CONTROLLER.
        return state.copy(
            openMode = if(mode == ItemOpenMode.PARAMS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER
        )
    }

}
