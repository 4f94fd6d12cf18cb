/*
 * Stores a DoorTimes result in doorTimes and clears showProgress and process; showToastMess keeps
 * its value, and any other type of base throws ClassCastException.
 */
package ru.lanvidex.configurator.ui.components.ble_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.DoorTimes

internal class BLEConfViewModelDoorTimesReducer(
    private val base : BaseConfiguration
) : (BLEConfViewState) -> BLEConfViewState{
    override fun invoke( state : BLEConfViewState ) = state.copy(
        showProgress = false,
        process = false,
        doorTimes = (base as DoorTimes)
    )
}
