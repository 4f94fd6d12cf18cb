/*
 * Reducer that stores base as converterInfo and, unlike most reducers here, leaves showProgress
 * and process untouched.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.InfoAbout

class SetInfoAbout (private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // Throws unless base is an InfoAbout.
        return p1.copy(converterInfo = base as InfoAbout)
    }
}
