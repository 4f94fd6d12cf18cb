/*
 * Passes a chosen ItemOpenMode to the view model as a ShowOpenMode intent, through the
 * (ItemOpenMode) -> Unit function type.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.entity.open.ItemOpenMode
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigIntent
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel

class UsbConfigOpenModeHandler(
    private val viewModel: UsbConfigViewModel
) : (ItemOpenMode) -> Unit {
    override operator fun invoke(mode: ItemOpenMode) {
        viewModel.processIntents(UsbConfigIntent.ShowOpenMode(mode))
    }
}
