/*
 * Reducer that clears the navigateUp flag and sets openMode to NONE, whatever mode was open
 * before.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode

internal object ClearedNavigation : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(
            navigateUp = false,
            openMode = ItemOpenMode.NONE
        )
    }
}
