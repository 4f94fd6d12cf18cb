/*
 * Sealed set of BLE scan screen actions: start, refresh, or a boolean state.
 */
package ru.lanvidex.configurator.ui.components.ble_scan

sealed class BLEScanIntent {
    object StartScan : BLEScanIntent()
    object RefreshScan : BLEScanIntent()
    data class StateReceiver(var state: Boolean) : BLEScanIntent()
}
