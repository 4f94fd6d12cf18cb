/*
 * Ends both loading and refreshing and replaces scannedDevices with the list carried by the
 * wrapped event.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.respose.EventWrapper

internal class DeleteConverterResultState(
    private val event: EventWrapper<List<Device>>
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        // It changes the same fields as ScanResultState, so both results leave the screen in the
        // same state.
        return oldState.copy(
            showProgress = false,
            isRefreshing = false,
            scannedDevices = event.data
        )
    }
}
