/*
 * State reducer that copies the view state with fileInfoDto set to null and every other field
 * kept.
 */
package ru.lanvidex.configurator.ui.components.configuration

internal object ClearedFile : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(
            fileInfoDto = null
        )
    }
}
