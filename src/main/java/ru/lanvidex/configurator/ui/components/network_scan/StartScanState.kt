/*
 * Starts a fresh fetch by turning on loading and refreshing and emptying the device list, so no
 * old entries remain.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object StartScanState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = true,
            progressInfo = "Получение данных ....",
            isRefreshing = true,
            scannedDevices = emptyList()
        )
    }
}
