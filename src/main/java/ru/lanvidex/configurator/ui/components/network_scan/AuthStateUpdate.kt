/*
 * Builds a state reducer that hides the progress indicator, opens the dialog and stores the given
 * device.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

class AuthStateUpdate(private val converter: Device) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState) = oldState.copy(
        showProgress = false,
        showDialog = true,
        device = converter
    )
}
