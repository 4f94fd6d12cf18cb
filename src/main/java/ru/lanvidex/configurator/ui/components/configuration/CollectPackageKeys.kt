/*
 * Reducer that wraps a plain key list into the view state and clears the progress and process
 * flags.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto

internal class CollectPackageKeys(
    private val keys: List<KeyDto>
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        // Unlike CollectKeysPage, lastPageKeys is left unchanged, and the second argument is fixed
        // at -1 rather than read from a package.
        return state.copy(
            showProgress = false,
            process = false,
            packageKeysDto = PackageKeysDto(keys, -1)
        )
    }
}
