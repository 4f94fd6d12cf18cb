/*
 * Reducer that puts base's controller list into state and clears showProgress and process.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.Controllers

class SetControllers(private val base: BaseConfiguration): (UsbConfigViewState) -> UsbConfigViewState{
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // base must be a Controllers instance or the cast throws.
        return p1.copy(showProgress = false, controllers = (base as Controllers).list, process = false)
    }

}
