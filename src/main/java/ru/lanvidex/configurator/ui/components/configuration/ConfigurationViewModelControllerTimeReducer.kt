/*
 * Applies a controller time reply: clears both the progress and process flags and copies the time
 * value out of the DTO.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ControllerTimeDto

internal class ConfigurationViewModelControllerTimeReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * Requires base to be a ControllerTimeDto; any other type makes the cast throw when invoked.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        process = false,
        time = (base as ControllerTimeDto).time
    )
}
