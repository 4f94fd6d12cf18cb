/*
 * Reducer that discards the loaded key package, resets lastPageKeys and hides the progress
 * indicator.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal class ClearedInformationKeys(
    private val mode: ItemOpenMode
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // A KEYS mode passed in closes the item (NONE); any other mode returns openMode to
        // CONTROLLER.
        return state.copy(
            showProgress = false,
            openMode = if (mode == ItemOpenMode.KEYS) ItemOpenMode.NONE else ItemOpenMode.CONTROLLER,
            packageKeysDto = null,
            lastPageKeys = false
        )
    }
}
