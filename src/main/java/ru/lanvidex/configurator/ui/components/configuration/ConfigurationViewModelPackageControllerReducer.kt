/*
 * Stores the whole package controller reply as packageControllerDto and clears the progress and
 * process flags.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.PackageControllerDto

internal class ConfigurationViewModelPackageControllerReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * base must be a PackageControllerDto; any other type makes the cast throw when the reducer is
     * invoked.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        packageControllerDto = (base as PackageControllerDto),
        process = false
    )
}
