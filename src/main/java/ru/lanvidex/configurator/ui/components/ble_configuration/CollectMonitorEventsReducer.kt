/*
 * Stores live monitor events along with the head taken from the received EventsMonitor, and hides
 * progress.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsMonitor

class CollectMonitorEventsReducer(
    private val base: BaseConfiguration,
    private val events: ArrayList<Event>
) : Function1<BLEConfViewState, BLEConfViewState> {
    override fun invoke(state: BLEConfViewState): BLEConfViewState {
        // The toast flag is left untouched; the cast throws ClassCastException for any other
        // configuration type.
        return state.copy(
            showProgress = false,
            process = false,
            monitorEvents = events,
            monitorHead = (base as EventsMonitor).head
        )
    }

}
