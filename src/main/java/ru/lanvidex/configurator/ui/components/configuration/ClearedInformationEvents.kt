/*
 * Reducer that drops the loaded event list and page counter from the view state and hides the
 * progress indicator.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class ClearedInformationEvents(
    private val mode: ItemOpenMode
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // When the constructor's mode is EVENTS, openMode becomes NONE; any other mode falls back
        // to CONTROLLER.
        return state.copy(
            showProgress = false,
            openMode = if (mode == ItemOpenMode.EVENTS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            lastPageKeys = false,
            pageEvents = 0,
            eventDtos = null
        )
    }
}
