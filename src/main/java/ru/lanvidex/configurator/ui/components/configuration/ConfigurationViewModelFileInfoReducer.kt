/*
 * Stores the file info reply as fileInfoDto and hides the progress indicator, leaving process
 * unchanged.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto

internal class ConfigurationViewModelFileInfoReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * base must be a FileInfoDto, or invoking throws ClassCastException.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        fileInfoDto = (base as FileInfoDto)
    )
}
