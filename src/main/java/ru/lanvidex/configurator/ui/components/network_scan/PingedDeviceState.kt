/*
 * Ends the ping progress set by PingStartedState and stores the pinged device as udpDevice,
 * leaving scannedDevices untouched.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

internal class PingedDeviceState(
    private val device: Device
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            progressUdp = false,
            udpDevice = device
        )
    }
}
