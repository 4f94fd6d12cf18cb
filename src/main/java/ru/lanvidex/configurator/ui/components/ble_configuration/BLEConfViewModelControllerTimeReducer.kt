package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ControllerTime

/**
 * Copies only the time field of ControllerTime; showToastMess is left as it was, unlike most
 * sibling reducers.
 */
internal class BLEConfViewModelControllerTimeReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        process = false,
        time = (base as ControllerTime).time
    )
}
