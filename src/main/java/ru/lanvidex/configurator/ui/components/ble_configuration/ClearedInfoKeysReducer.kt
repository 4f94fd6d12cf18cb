/*
 * Closes the keys section by dropping the loaded keys and clearing the process flag.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInfoKeysReducer(private val mode: ItemOpenMode) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // KEYS maps to NONE; any other mode, such as CONTROLLER_KEYS, returns to the CONTROLLER
        // view.
        return state.copy(
            openMode = if (mode == ItemOpenMode.KEYS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            keys = null,
            process = false
        )
    }

}
