/*
 * Reducer that updates only the monitor head, leaving monitorEvents as they were. It also ends the
 * progress and the process flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.EventsMonitor

class CollectEventsMonitorHead(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        // base must be an EventsMonitor, or the cast throws ClassCastException.
        return state.copy(
            showProgress = false,
            process = false,
            monitorHead = (base as EventsMonitor).head
        )
    }

}
