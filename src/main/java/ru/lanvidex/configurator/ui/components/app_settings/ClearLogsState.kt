/*
 * Returns a copy of the view state whose log list is emptied.
 */
package ru.lanvidex.configurator.ui.components.app_settings

internal object ClearLogsState : (AppSettingsViewState) -> AppSettingsViewState {
    override fun invoke(state: AppSettingsViewState): AppSettingsViewState = state.copy(logs = emptyList())
}
