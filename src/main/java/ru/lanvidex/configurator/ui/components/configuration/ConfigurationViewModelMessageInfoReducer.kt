/*
 * Shows an informational message as a toast and clears both progress and process; unlike the
 * message-close reducer it never touches needReboot.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto

internal class ConfigurationViewModelMessageInfoReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        showToast = true,
        toastMess = (base as MessageInfoDto).message,
        process = false
    )
}
