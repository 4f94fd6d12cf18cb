/*
 * Sets only progressUdp, marking a ping as running until PingedDeviceState clears it.
 */
package ru.lanvidex.configurator.ui.components.network_scan

internal object PingStartedState : (NetScanViewState) -> NetScanViewState {
    override fun invoke(oldState: NetScanViewState): NetScanViewState {
        return oldState.copy(progressUdp = true)
    }
}
