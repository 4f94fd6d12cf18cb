/*
 * Ends loading and refreshing and sets scannedDevices to null, whereas StartScanState empties the
 * list instead.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object UpdateScannedState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            isRefreshing = false,
            scannedDevices = null
        )
    }
}
