/*
 * Forwards each LocalLifeCycle event to the view model as a LifeCycle intent, wherever a
 * (LocalLifeCycle) -> Unit callback is expected.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.LocalLifeCycle
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigIntent
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel

class UsbConfigLifeCycleHandler(
    private val viewModel: UsbConfigViewModel
) : (LocalLifeCycle) -> Unit {
    override operator fun invoke(event: LocalLifeCycle) {
        viewModel.processIntents(UsbConfigIntent.LifeCycle(event))
    }
}
