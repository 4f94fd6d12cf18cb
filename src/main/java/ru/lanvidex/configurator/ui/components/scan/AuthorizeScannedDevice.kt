/*
 * Asks the scan view model to start authorizing a scanned device, which is received through the
 * wider DeviceIpDto function type.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

class AuthorizeScannedDevice(
    private val viewModel: ScanViewModel
) : (DeviceIpDto) -> Unit {

    override fun invoke(device: DeviceIpDto) {
        // The cast requires the argument to be a DeviceDto at runtime; any other DeviceIpDto
        // throws ClassCastException.
        viewModel.processIntents(ScanIntent.Authorization(device as DeviceDto))
    }

}
