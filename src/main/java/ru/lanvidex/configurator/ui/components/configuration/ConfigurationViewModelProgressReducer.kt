/*
 * Mirrors a progress report into state: visibility, message and percent come straight from the
 * DTO, and process is cleared; a report with state false hides the indicator.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto

internal class ConfigurationViewModelProgressReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * Each field repeats the cast, so a base that is not a ProgressDto throws on the first one.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = (base as ProgressDto).state,
        progressInfo = (base as ProgressDto).message,
        percentProgress = (base as ProgressDto).percent,
        process = false
    )
}
