/*
 * Closes the connect dialog and stops loading, stores the connected device and sets
 * isCanConnecting; every other field is kept.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

internal class ConnectedDeviceState(
    private val device: Device
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            showDialog = false,
            isCanConnecting = true,
            device = device
        )
    }
}
