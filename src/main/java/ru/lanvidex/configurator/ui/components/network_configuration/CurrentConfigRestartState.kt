/*
 * Reducer that hides progress, raises needReboot and sets the restart toast. Unlike the base
 * variants, it stores the configuration in configController rather than configMode.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.ui.theme.messageNeedRestart
import ru.lanvidex.domain.entity.BaseConfiguration

internal class CurrentConfigRestartState(private val configuration: BaseConfiguration) :
    (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            needReboot = true,
            toastMess = messageNeedRestart,
            configController = configuration
        )
    }
}
