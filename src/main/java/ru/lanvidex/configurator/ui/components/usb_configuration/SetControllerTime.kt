/*
 * Reducer that stores the controller's time and clears both showProgress and process, leaving
 * other fields unchanged.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ControllerTime

class SetControllerTime(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // Throws ClassCastException unless base is a ControllerTime.
        return p1.copy(showProgress = false, process = false, time = (base as ControllerTime).time)
    }
}
