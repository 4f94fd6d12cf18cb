/*
 * Stores a complete event list, marks it as the last page and hides progress with its percent
 * reset to zero.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.byteData.Event

class CollectLogsReducer(private val logs: ArrayList<Event>) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // pageEvents keeps its value here.
        return state.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            events = logs,
            lastPageEvents = true
        )
    }
}
