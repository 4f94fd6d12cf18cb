/*
 * Reducer that hides progress, raises needReboot and sets the restart toast. It stores the
 * configuration in configNetwork, leaving configMode and configController untouched.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.ui.theme.messageNeedRestart
import ru.lanvidex.domain.entity.BaseConfiguration

internal class SavedConfigRestartState(private val configuration: BaseConfiguration) :
    (NetConfViewState) -> NetConfViewState {
    override fun invoke(state: NetConfViewState): NetConfViewState {
        return state.copy(
            showProgress = false,
            needReboot = true,
            toastMess = messageNeedRestart,
            configNetwork = configuration
        )
    }
}
