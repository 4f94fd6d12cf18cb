/*
 * Reducer that clears the door times and resets time to an empty string, also hiding progress.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class ClearedInformationParams(
    private val mode: ItemOpenMode
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // A PARAMS mode closes the item by setting openMode to NONE; any other mode yields
        // CONTROLLER.
        return state.copy(
            showProgress = false,
            openMode = if (mode == ItemOpenMode.PARAMS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            doorTimesDto = null,
            time = ""
        )
    }
}
