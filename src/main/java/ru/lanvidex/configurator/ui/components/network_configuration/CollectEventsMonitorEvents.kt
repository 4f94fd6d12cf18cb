/*
 * Reducer that stores a monitor head together with an events list, hides the progress and clears
 * the process flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import java.util.ArrayList

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsMonitor

class CollectEventsMonitorEvents(
    private val base: BaseConfiguration,
    private val events: ArrayList<Event>
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        // The head comes from base, which must be an EventsMonitor or the cast throws. The events
        // list is the one passed in, not one read from base.
        return state.copy(
            showProgress = false,
            process = false,
            monitorHead = (base as EventsMonitor).head,
            monitorEvents = events
        )
    }

}
