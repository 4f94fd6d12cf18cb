/*
 * Stores the received configuration as configController and hides the progress indicator, copying
 * every other state field unchanged.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

internal class ConfigurationViewModelConfigControllerReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        configController = base
    )
}
