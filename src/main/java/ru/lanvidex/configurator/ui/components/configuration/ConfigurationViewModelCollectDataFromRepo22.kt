package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ClosableDto

/**
 * Always sets reboot true, whatever the ClosableDto holds, and forces messageMode to NONE
 * alongside the text.
 */
internal class ConfigurationViewModelCollectDataFromRepo22(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        state = false,
        reboot = true,
        message = true,
        messageText = (base as ClosableDto).message,
        messageMode = ItemOpenMode.NONE
    )
}
