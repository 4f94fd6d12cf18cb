/*
 * Puts the received configuration into configNetwork and hides the progress indicator, leaving all
 * other fields of the copied state as they were.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

internal class ConfigurationViewModelConfigNetworkReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        configNetwork = base
    )
}
