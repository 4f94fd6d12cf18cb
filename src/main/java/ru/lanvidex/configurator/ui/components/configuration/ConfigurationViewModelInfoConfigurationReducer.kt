/*
 * Only stores the info configuration reply; neither progress nor process is changed, so an
 * indicator left on by an earlier reducer stays on.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.InfoConfigurationDto

internal class ConfigurationViewModelInfoConfigurationReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        infoConfigurationDto = (base as InfoConfigurationDto)
    )
}
