/*
 * Puts a controller time reply into the view state and ends both the progress display and the
 * process flag.
 */
package ru.lanvidex.configurator.ui.components.network_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ControllerTime

internal class NetConfViewModelControllerTimeReducer(
    private val base: BaseConfiguration
) : (NetConfViewState) -> NetConfViewState {

    /**
     * Throws ClassCastException unless base is ControllerTime.
     */
    override fun invoke(state: NetConfViewState): NetConfViewState = state.copy(
        showProgress = false,
        process = false,
        time = (base as ControllerTime).time
    )
}
