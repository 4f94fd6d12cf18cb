package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto

/**
 * Like the message reducer, but reboot follows the DTO close flag and waiting is left unchanged.
 */
internal class ConfigurationViewModelCollectDataFromRepo21(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        state = false,
        message = true,
        messageText = (base as MessageCloseDto).message,
        reboot = (base as MessageCloseDto).close
    )
}
