/*
 * Sets the same fields as SavedConfigRestartState (progress hidden, needReboot, restart toast,
 * configNetwork), so applying either one gives an identical state.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.configurator.ui.theme.messageNeedRestart
import ru.lanvidex.domain.entity.BaseConfiguration

internal class SavedConfigRestartStateRetry(private val configuration: BaseConfiguration) :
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
