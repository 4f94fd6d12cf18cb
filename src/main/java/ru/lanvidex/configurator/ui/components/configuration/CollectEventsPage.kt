package ru.lanvidex.configurator.ui.components.configuration

import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsDto

/**
 * base must be a PackageEventsDto; the page number comes from it, while logs and lastPage are read
 * from their refs when the reducer runs.
 */
internal class CollectEventsPage(
    private val logs: Ref.ObjectRef<ArrayList<EventDto>>,
    private val lastPage: Ref.BooleanRef,
    private val base: BaseConfiguration
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(
            isLoading = false,
            progress = 0,
            isUpdating = false,
            eventsPage = (base as PackageEventsDto).page,
            logs = logs.element,
            eventsLastPage = lastPage.element
        )
    }
}
