/*
 * Reducer for an error response. It stops the progress and the process flag and shows the error
 * message as a toast.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError

class CollectError(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    override operator fun invoke(state: NetConfViewState): NetConfViewState {
        // base must be a ByteError, or the cast throws ClassCastException.
        return state.copy(
            showProgress = false,
            showToast = true,
            toastMess = (base as ByteError).message,
            process = false
        )
    }

}
