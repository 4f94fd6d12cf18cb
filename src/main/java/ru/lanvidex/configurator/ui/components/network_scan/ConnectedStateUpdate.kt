/*
 * Builds a state reducer that clears progress and dialog, allows connecting and stores the given
 * device.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

class ConnectedStateUpdate(private val device: Device) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState) = oldState.copy(
        showProgress = false,
        showDialog = false,
        isCanConnecting = true,
        device = device
    )
}
