/*
 * Updates only the monitor head from a received EventsMonitor, keeping the current monitorEvents,
 * and stops progress and processing.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.EventsMonitor

class CollectMonitorHeadReducer(private val base: BaseConfiguration) :
    Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // A base that is not an EventsMonitor throws ClassCastException.
        return state.copy(
            showProgress = false,
            process = false,
            monitorHead = (base as EventsMonitor).head
        )
    }
}
