/*
 * Reducer that stores one received page of keys, together with the last-page flag, and clears the
 * progress and process flags.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto

internal class CollectKeysPage(
    private val listKeyDto: ArrayList<KeyDto>,
    private val base: BaseConfiguration,
    private val lastPage: Boolean
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // A new PackageKeysDto pairs the passed list with entry from base. The cast throws
        // ClassCastException when base is not a PackageKeysDto.
        return state.copy(
            showProgress = false,
            process = false,
            packageKeysDto = PackageKeysDto(
                listKeyDto,
                (base as PackageKeysDto).entry
            ),
            lastPageKeys = lastPage
        )
    }
}
