/*
 * Shows a reply message as a toast, hides progress and sets needReboot from the DTO's close flag,
 * so a message with close false clears a reboot flagged earlier.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto

internal class ConfigurationViewModelMessageCloseReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        showToast = true,
        toastMess = (base as MessageCloseDto).message,
        needReboot = (base as MessageCloseDto).close
    )
}
