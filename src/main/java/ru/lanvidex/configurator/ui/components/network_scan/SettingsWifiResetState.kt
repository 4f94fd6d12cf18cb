/*
 * Clears both showProgress and progressEsp, ending the update that SettingsWifiState began.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object SettingsWifiResetState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(
            showProgress = false,
            progressEsp = false
        )
    }
}
