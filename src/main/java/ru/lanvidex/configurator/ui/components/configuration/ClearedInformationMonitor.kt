/*
 * Reducer that discards the monitor events and their header from the view state and hides the
 * progress indicator.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class ClearedInformationMonitor(
    private val mode: ItemOpenMode
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // With MONITOR as the constructor mode, openMode becomes NONE; every other mode yields
        // CONTROLLER.
        return state.copy(
            showProgress = false,
            openMode = if (mode == ItemOpenMode.MONITOR) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            monitorEventDtos = null,
            monitorHead = null
        )
    }
}
