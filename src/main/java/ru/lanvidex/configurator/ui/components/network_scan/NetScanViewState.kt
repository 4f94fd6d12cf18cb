/*
 * Holds one immutable snapshot of the network-scan screen's state: progress flags and text,
 * scanned and selected devices, dialog and connection flags, an error message and a WiFi
 * characteristic.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.converter.Device

data class NetScanViewState(
    val showProgress: Boolean,
    val progressUdp: Boolean,
    val udpDevice: Device?,
    val progressInfo: String,
    val isRefreshing: Boolean,
    val scannedDevices: List<Device>?,
    val showDialog: Boolean,
    val isCanConnecting: Boolean,
    val device: Device?,
    val errorMess: String,
    val progressEsp: Boolean,
    val wiFiCharacteristic: WiFiCharacteristic?,
) {
    companion object {
        /**
         * Starts refreshing but with showProgress false, and with every nullable field null.
         */
        fun initial() = NetScanViewState(
            showProgress = false,
            progressUdp = false,
            udpDevice = null,
            progressInfo = "Loading ...",
            isRefreshing = true,
            scannedDevices = null,
            showDialog = false,
            isCanConnecting = false,
            device = null,
            errorMess = "",
            progressEsp = false,
            wiFiCharacteristic = null
        )
    }
}
