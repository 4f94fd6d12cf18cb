/*
 * Turns a MessageInfo result into a toast: copies its message into toastMess, sets showToastMess,
 * and clears showProgress and process; other base types throw ClassCastException.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.MessageInfo

internal class BLEConfViewModelMessageInfoReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        showToastMess = true,
        toastMess = (base as MessageInfo).message,
        process = false
    )
}
