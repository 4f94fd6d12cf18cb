/*
 * Wraps a scanned device in an add-device scan command and passes it to the scan view model as a
 * send-command intent.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.command.ScanCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

class AddScannedDevice(
    private val viewModel: ScanViewModel
) : (DeviceIpDto) -> Unit {

    override fun invoke(device: DeviceIpDto) {
        viewModel.processIntents(ScanIntent.SendScanCommand(ScanCommand.CommandAddDevice(device)))
    }
}
