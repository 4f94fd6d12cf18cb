/*
 * Shows scan progress with a message naming the subnet of ip, and keeps the device list.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal class ScanByNetworkState(
    private val model: NetScanViewModel,
    private val ip: String,
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        // The list is read from model.state rather than from oldState.
        val devices = model.state.value.scannedDevices
        return oldState.copy(
            showProgress = true,
            progressInfo = "Поиск устройств в подсети ${ip.substringBeforeLast(".")} ..",
            scannedDevices = devices
        )
    }
}
