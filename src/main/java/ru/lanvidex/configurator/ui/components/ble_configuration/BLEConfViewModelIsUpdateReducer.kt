/*
 * Stores an IsUpdate result in isUpdate and clears showProgress, showToastMess and process in a
 * copied state; a base of another type throws ClassCastException.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.IsUpdate

internal class BLEConfViewModelIsUpdateReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        showToastMess = false,
        isUpdate = (base as IsUpdate),
        process = false
    )
}
