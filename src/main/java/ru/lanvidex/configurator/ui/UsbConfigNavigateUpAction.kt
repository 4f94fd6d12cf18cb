/*
 * Wraps the NavigateUp intent as a no-argument callback. It only informs the view model and does
 * not navigate.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigIntent
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel

class UsbConfigNavigateUpAction(
    private val viewModel: UsbConfigViewModel
) : () -> Unit {
    override operator fun invoke() {
        viewModel.processIntents(UsbConfigIntent.NavigateUp)
    }
}
