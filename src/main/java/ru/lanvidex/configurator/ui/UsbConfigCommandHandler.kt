/*
 * Adapts the view model to a plain (ByteCommand) -> Unit callback, so screens can send byte
 * commands without holding the view model.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigIntent
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel
import ru.lanvidex.domain.entity.command.ByteCommand

class UsbConfigCommandHandler(
    private val viewModel: UsbConfigViewModel
) : (ByteCommand) -> Unit {
    override operator fun invoke(comm: ByteCommand) {
        viewModel.processIntents(UsbConfigIntent.SendCommandByte(comm))
    }
}
