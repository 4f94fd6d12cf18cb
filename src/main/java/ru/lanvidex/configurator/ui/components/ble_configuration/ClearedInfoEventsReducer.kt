/*
 * Closes the events section by resetting the events page, list and process flag.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

class ClearedInfoEventsReducer(private val mode: ItemOpenMode) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // EVENTS maps to NONE; any other mode, such as CONTROLLER_EVENTS, returns to CONTROLLER.
        return state.copy(
            openMode = if (mode == ItemOpenMode.EVENTS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            process = false,
            pageEvents = 0,
            events = null
        )
    }
}
