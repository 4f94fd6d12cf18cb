/*
 * Reducer that stores a received weekly zone mode package and clears the progress and process
 * flags.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.PackageZonesMode

internal class CollectPackageZones(
    private val base: BaseConfiguration
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // The cast throws ClassCastException if base is not a PackageZonesMode, before any field
        // is changed.
        return state.copy(
            showProgress = false,
            process = false,
            modeZonesWeek = base as PackageZonesMode
        )
    }
}
