/*
 * Reducer that copies stat, mode, network and controller from a full configuration into the view
 * state and hides progress.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration

internal class CollectStatAndMode(
    private val base: BaseConfiguration
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // Every field is read through the same cast, so a base that is not a FullConfiguration
        // fails at the first one; process is left as it was.
        return state.copy(
            showProgress = false,
            stat = (base as FullConfiguration).stat,
            configMode = (base as FullConfiguration).mode,
            configNetwork = (base as FullConfiguration).network,
            configController = (base as FullConfiguration).controller
        )
    }
}
