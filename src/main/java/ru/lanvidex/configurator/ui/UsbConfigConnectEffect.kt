/*
 * Each call sends a Connection intent with the device id, or with null when no UsbConverter was
 * given.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigIntent
import ru.lanvidex.configurator.ui.components.usb_configuration.UsbConfigViewModel
import ru.lanvidex.domain.entity.UsbConverter

class UsbConfigConnectEffect(
    private val viewModel: UsbConfigViewModel,
    private val usbDevice: UsbConverter?
) {
    operator fun invoke() {
        viewModel.processIntents(UsbConfigIntent.Connection(usbDevice?.deviceId))
    }
}
