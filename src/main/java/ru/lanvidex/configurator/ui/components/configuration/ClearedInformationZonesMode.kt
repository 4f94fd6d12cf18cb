/*
 * Reducer that discards both the weekly zone modes and the controller mode, hiding the progress
 * indicator.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class ClearedInformationZonesMode(
    private val mode: ItemOpenMode
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // With ZONES_MODE as the constructor mode, openMode becomes NONE; every other mode returns
        // it to CONTROLLER.
        return state.copy(
            showProgress = false,
            openMode = if (mode == ItemOpenMode.ZONES_MODE) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            modeZonesWeek = null,
            modeController = null
        )
    }
}
