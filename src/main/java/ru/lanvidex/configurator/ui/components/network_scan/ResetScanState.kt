/*
 * Hides loading and the dialog and clears isCanConnecting, reversing ConnectedDeviceState except
 * for the stored device.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object ResetScanState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            showDialog = false,
            isCanConnecting = false
        )
    }
}
