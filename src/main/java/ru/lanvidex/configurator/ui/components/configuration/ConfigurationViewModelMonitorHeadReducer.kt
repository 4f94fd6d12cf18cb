/*
 * Takes only the head of a package events monitor reply into monitorHead, leaving the rest of the
 * DTO out of state, and clears progress and process.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.PackageEventsMonitorDto

internal class ConfigurationViewModelMonitorHeadReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * Cast throws if base is not a PackageEventsMonitorDto.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        process = false,
        monitorHead = (base as PackageEventsMonitorDto).head
    )
}
