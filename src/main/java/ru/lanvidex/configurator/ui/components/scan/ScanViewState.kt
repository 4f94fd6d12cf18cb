/*
 * Holds the full scan screen state in one data class whose fields are all read-only, so it can be
 * replaced through copy() rather than changed in place, with initial() giving the starting values.
 */
package ru.lanvidex.configurator.ui.components.scan

import ru.lanvidex.domain.entity.WiFiCharacteristic
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto

data class ScanViewState(
    val showProgress: Boolean,
    val progressUdp: Boolean,
    val udpDevice: DeviceIpDto?,
    val progressInfo: String,
    val isRefreshing: Boolean,
    val scannedDevices: List<DeviceDto>?,
    val isCanConnecting: Boolean,
    val dialogAuth: Boolean,
    val deviceAuth: DeviceDto?,
    val errorAuth: String,
    val percentProgress: Int,
    val wiFiCharacteristic: WiFiCharacteristic?
) {
    companion object {
        /**
         * Starts with refreshing on, scannedDevices as null rather than an empty list, no auth
         * dialog or device, an empty error text and progress at 0.
         */
        fun initial(): ScanViewState = ScanViewState(
            showProgress = false,
            progressUdp = false,
            udpDevice = null,
            progressInfo = "Loading ...",
            isRefreshing = true,
            scannedDevices = null,
            isCanConnecting = false,
            dialogAuth = false,
            deviceAuth = null,
            errorAuth = "",
            percentProgress = 0,
            wiFiCharacteristic = null
        )
    }
}
