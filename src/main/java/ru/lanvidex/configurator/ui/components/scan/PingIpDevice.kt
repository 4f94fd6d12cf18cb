/*
 * Sends the scan view model a command to ping the given IP address over UDP.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.command.ScanCommand

class PingIpDevice(
    private val viewModel: ScanViewModel
) : (String) -> Unit {

    override fun invoke(ipDevice: String) {
        viewModel.processIntents(
            ScanIntent.SendScanCommand(ScanCommand.PingIpByUdp(ipDevice))
        )
    }

}
