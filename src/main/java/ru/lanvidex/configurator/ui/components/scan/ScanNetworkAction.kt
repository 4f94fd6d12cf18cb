/*
 * Sends the scan view model a command to scan the network, using the IP string the user entered.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.command.ScanCommand

class ScanNetworkAction(
    private val viewModel: ScanViewModel
) : (String) -> Unit {

    override fun invoke(ip: String) {
        viewModel.processIntents(
            ScanIntent.SendScanCommand(
                ScanCommand.ScanInNetwork(ip)
            )
        )
    }

}
