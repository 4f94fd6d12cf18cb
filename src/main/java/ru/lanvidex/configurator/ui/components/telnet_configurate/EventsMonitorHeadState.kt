/*
 * Takes the head of an EventsMonitor result as monitorHead and clears progress and process;
 * monitorEvents and other fields stay unchanged.
 */
package ru.lanvidex.configurator.ui.components.telnet_configurate

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.EventsMonitor

internal fun eventsMonitorHeadState(
    state: TelnetConfViewState,
    base: BaseConfiguration
): TelnetConfViewState {
    return state.copy(
        showProgress = false,
        process = false,
        monitorHead = (base as EventsMonitor).head
    )
}
