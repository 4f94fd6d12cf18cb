/*
 * Reducer that stores base as timeZones and clears showProgress and process.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesWeek

class SetZonesWeek(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // base must be a ZonesWeek, or the cast throws.
        return p1.copy(showProgress = false, process = false, timeZones = base as ZonesWeek)
    }
}
