/*
 * Reducer that stores base itself, cast to DoorTimes, as doorTimes and clears showProgress and
 * process.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.DoorTimes

class SetDoorTimes(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // A base of any other type makes the cast throw.
        return p1.copy(
            showProgress = false,
            process = false,
            doorTimes = (base as DoorTimes)
        )
    }
}
