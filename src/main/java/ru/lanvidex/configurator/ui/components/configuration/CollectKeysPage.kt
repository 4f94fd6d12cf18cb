package ru.lanvidex.configurator.ui.components.configuration

import kotlin.jvm.internal.Ref
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.PackageKeysDto

/**
 * base must be a PackageKeysDto; the list is stored as given, so later changes to it show in the
 * state.
 */
internal class CollectKeysPage(
    private val listKeyDto: ArrayList<KeyDto>,
    private val base: BaseConfiguration,
    private val lastPage: Ref.BooleanRef
) : (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState): ConfigurationViewState {
        return state.copy(
            isLoading = false,
            isUpdating = false,
            keys = PackageKeysDto(
                listKeyDto,
                (base as PackageKeysDto).entry
            ),
            keysLastPage = lastPage.element
        )
    }
}
