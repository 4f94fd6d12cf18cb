/*
 * Reducer that stores base as modeZonesWeek and clears showProgress and process.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ZonesModeWeek

class SetZonesModeWeek(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // The cast throws unless base is a ZonesModeWeek.
        return p1.copy(showProgress = false, process = false, modeZonesWeek = (base as ZonesModeWeek))
    }
}
