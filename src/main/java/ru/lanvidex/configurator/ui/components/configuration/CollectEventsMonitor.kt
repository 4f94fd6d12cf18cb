/*
 * Reducer that stores a received monitor event list with its header and clears both the progress
 * and process flags.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsMonitorDto

internal class CollectEventsMonitor(
    private val events: ArrayList<EventDto>,
    private val base: BaseConfiguration
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // The cast throws ClassCastException if base is not a PackageEventsMonitorDto; the events
        // reference is stored as given.
        return state.copy(
            showProgress = false,
            process = false,
            monitorEventDtos = events,
            monitorHead = (base as PackageEventsMonitorDto).head
        )
    }
}
