package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

/**
 * Ends loading and refreshing; the given list becomes the displayed scan result as is.
 */
class ScanResultStateUpdate(private val data: MutableList<Device>) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState) = oldState.copy(
        showProgress = false,
        isRefreshing = false,
        scannedDevices = data
    )
}
