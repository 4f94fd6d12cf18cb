/*
 * Applies a received device list by ending loading and refreshing and setting scannedDevices to
 * the event's data.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper

internal class ScanResultState(
    private val event: EventWrapper<List<Device>>
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        // The field changes are identical to those in DeleteConverterResultState.
        return oldState.copy(
            showProgress = false,
            isRefreshing = false,
            scannedDevices = event.data
        )
    }
}
