/*
 * Shows loading with a list-update message and replaces scannedDevices with the given list.
 */
package ru.lanvidex.configurator.ui.components.network_scan

import ru.lanvidex.domain.entity.converter.Device

internal class RefreshScanState(
    private val list: List<Device>
) : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        // Unlike StartScanState, isRefreshing is left as it was.
        return oldState.copy(
            showProgress = true,
            progressInfo = "Обновление списка устройств ..",
            scannedDevices = list
        )
    }
}
