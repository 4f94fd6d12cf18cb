/*
 * Turns a MessageInfo response into state by copying its message text, ending the progress and
 * clearing the process flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.MessageInfo

/**
 * Reducer showing an informational message in toastMess without setting showToast.
 */
class CollectMessage(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        // base must be a MessageInfo, or the cast throws ClassCastException.
        return state.copy(
            showProgress = false,
            toastMess = (base as MessageInfo).message,
            process = false
        )
    }

}
