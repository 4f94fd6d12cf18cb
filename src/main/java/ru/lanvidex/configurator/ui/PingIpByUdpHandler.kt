/*
 * String callback that wraps the given text in a PingIpByUdp intent and passes it to the view
 * model's processIntents.
 */
package ru.lanvidex.configurator.ui

import ru.lanvidex.configurator.ui.components.network_scan.NetScanIntent
import ru.lanvidex.configurator.ui.components.network_scan.NetScanViewModel

internal class PingIpByUdpHandler(private val viewModel: NetScanViewModel) : Function1<String, Unit> {
    override fun invoke(st: String) {
        viewModel.processIntents(NetScanIntent.PingIpByUdp(st))
    }
}
