/*
 * Reducer that shows progress with base's message and percent, while process is set false.
 */
package ru.lanvidex.configurator.ui.components.usb_configuration

import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ProgressMessageUpdate

class SetProgressMessage(private val base: BaseConfiguration) :
    (UsbConfigViewState) -> UsbConfigViewState {
    override fun invoke(p1: UsbConfigViewState): UsbConfigViewState {
        // base is cast twice, so it must be a ProgressMessageUpdate or the first cast throws.
        return p1.copy(
            showProgress = true,
            progressInfo = (base as ProgressMessageUpdate).message,
            percentProgress = (base as ProgressMessageUpdate).percent,
            process = false
        )
    }

}
