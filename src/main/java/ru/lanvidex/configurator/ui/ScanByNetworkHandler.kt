/*
 * String callback that forwards the given ip text in a ScanByNetwork intent to the view model's
 * processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel

internal class ScanByNetworkHandler(private val viewModel: NetScanViewModel) : Function1<String, Unit> {
    override fun invoke(ip: String) {
        viewModel.processIntents(NetScanIntent.ScanByNetwork(ip))
    }
}
