package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration

/**
 * base must be a FullConfiguration; any other subtype throws ClassCastException when the reducer
 * runs, not when it is built.
 */
internal class CollectStatAndMode(
    private val base: BaseConfiguration
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(
            isLoading = false,
            stat = (base as FullConfiguration).stat,
            mode = (base as FullConfiguration).mode,
            network = (base as FullConfiguration).network,
            controller = (base as FullConfiguration).controller
        )
    }
}
