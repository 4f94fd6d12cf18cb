/*
 * Reducer that stores a full event list, resets percentProgress to 0 and clears both progress
 * flags.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.dto.EventDto

internal class CollectLogs(
    private val logs: ArrayList<EventDto>
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // lastPageEvents is always set to true, and pageEvents is left unchanged.
        return state.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            eventDtos = logs,
            lastPageEvents = true
        )
    }
}
