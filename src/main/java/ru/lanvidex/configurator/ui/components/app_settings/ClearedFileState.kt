/*
 * Returns a copy of the view state with fileLogs reset to null.
 */
package ru.lanvidex.configurator.ui.components.app_settings

internal object ClearedFileState : (AppSettingsViewState) -> AppSettingsViewState {
    override fun invoke(state: AppSettingsViewState): AppSettingsViewState = state.copy(fileLogs = null)
}
