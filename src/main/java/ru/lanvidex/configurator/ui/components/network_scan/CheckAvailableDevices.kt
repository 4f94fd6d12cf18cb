/*
 * Pings each listed device's IP in turn and gathers known replies into a set, then marks every
 * device in the list online or offline by that set and publishes the list as the scan result.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import kotlinx.coroutines.delay

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.converter.StatusConverter

internal suspend fun NetScanViewModel.checkAvailableDevicesBlock(data: MutableList<Device>) {
    val scanned = data.map { it.ip }
    val availableDevice = HashSet<Device>()
    for (ip in scanned) {
        // Waits 200 ms before each ping, so ten addresses take at least two seconds.
        delay(200)
        pingIpByUdpUseCase.execute(ip).collect(AvailableDeviceCollector(availableDevice))
    }
    // Devices that answered the ping are marked online, the rest offline
    data.forEach { device ->
        if (existDeviceList(availableDevice, device)) {
            device.status = StatusConverter.ONLINE
        } else {
            device.status = StatusConverter.OFFLINE
        }
    }
    setState(ScanResultStateUpdate(data))
}
