/*
 * Reducer that replaces the view state's logs with the list carried in the event's data.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.logs.Log

internal class LogsLoadedState(private val event: EventWrapper<List<Log>>) : (AppSettingsViewState) -> AppSettingsViewState {
    override fun invoke(state: AppSettingsViewState) = state.copy(logs = event.data)
}
