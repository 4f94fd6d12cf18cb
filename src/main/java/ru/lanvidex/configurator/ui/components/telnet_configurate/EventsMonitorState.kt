/*
 * Stores an EventsMonitor's head with the separately passed event list as monitor data, clearing
 * the progress and process flags.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import java.util.ArrayList
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventsMonitor

internal fun eventsMonitorState(
    state: TelnetConfViewState,
    base: BaseConfiguration,
    events: ArrayList<Event>
): TelnetConfViewState {
    // The cast fails with ClassCastException for any other result type.
    val head = (base as EventsMonitor).head
    return state.copy(
        showProgress = false,
        process = false,
        monitorHead = head,
        monitorEvents = events
    )
}
