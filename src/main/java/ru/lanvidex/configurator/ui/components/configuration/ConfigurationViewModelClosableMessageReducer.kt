/*
 * Ends progress, flags that a reboot is needed, shows the closable message as a toast and resets
 * the open mode to NONE.
 */
package ru.lanvidex.configurator.ui.components.configuration

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.dto.ClosableDto

internal class ConfigurationViewModelClosableMessageReducer(private val base: BaseConfiguration) :
    (ConfigurationViewState) -> ConfigurationViewState {
    /**
     * The cast runs on each call, so a base that is not a ClosableDto throws ClassCastException
     * when the reducer is applied, not when it is built.
     */
    override fun invoke(state: ConfigurationViewState) = state.copy(
        showProgress = false,
        needReboot = true,
        showToast = true,
        toastMess = (base as ClosableDto).message,
        openMode = ItemOpenMode.NONE
    )
}
