package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsDto

/**
 * base must be a PackageEventsDto; the page number comes from it, while logs and lastPage are the
 * values passed in.
 */
internal class CollectEventsPage(
    private val logs: ArrayList<EventDto>?,
    private val lastPage: Boolean,
    private val base: BaseConfiguration
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(
            showProgress = false,
            percentProgress = 0,
            process = false,
            pageEvents = (base as PackageEventsDto).page,
            eventDtos = logs,
            lastPageEvents = lastPage
        )
    }
}
