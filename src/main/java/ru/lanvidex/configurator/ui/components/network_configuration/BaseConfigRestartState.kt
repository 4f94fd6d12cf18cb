/*
 * Reducer that hides progress, raises needReboot, sets the restart toast and stores the given
 * configuration in configMode; every other state field is copied unchanged.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.ui.theme.messageNeedRestart
import ru.lanvidex.domain.entity.BaseConfiguration

internal class BaseConfigRestartState(private val configuration: BaseConfiguration) :
    (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            needReboot = true,
            toastMess = messageNeedRestart,
            configMode = configuration
        )
    }
}
