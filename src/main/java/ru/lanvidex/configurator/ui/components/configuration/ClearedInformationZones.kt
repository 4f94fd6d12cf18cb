/*
 * Reducer that discards the loaded timeZones and hides the progress indicator in the view state.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class ClearedInformationZones(
    private val mode: ItemOpenMode
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // Passing ZONES sets openMode to NONE, while any other mode sets it to CONTROLLER instead.
        return state.copy(
            showProgress = false,
            openMode = if (mode == ItemOpenMode.ZONES) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            timeZones = null
        )
    }
}
