/*
 * Keeps the zones package reply as timeZones and clears progress and process, so timeZones holds
 * whichever reply was applied last.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.PackageZones

internal class ConfigurationViewModelPackageZonesReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        process = false,
        timeZones = (base as PackageZones)
    )
}
