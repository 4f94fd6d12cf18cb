/*
 * Reducer that stores the file carried by the event in the view state's fileLogs field.
 */
package ru.lanvidex.configurator.ui.components.app_settings

import java.io.File

import ru.lanvidex.domain.EventWrapper

internal class FileSharedState(private val event: EventWrapper<File>) : (AppSettingsViewState) -> AppSettingsViewState {
    override fun invoke(state: AppSettingsViewState) = state.copy(fileLogs = event.data)
}
