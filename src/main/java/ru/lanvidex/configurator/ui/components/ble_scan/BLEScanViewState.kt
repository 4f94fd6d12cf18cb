/*
 * Immutable snapshot of the BLE scan screen: a progress flag, progress text and the found devices.
 */
package ru.lanvidex.configurator.ui.components.ble_scan

import ru.lanvidex.domain.entity.converter.Device

data class BLEScanViewState(
    val showProgress: Boolean,
    val progressInfo: String,
    val scannedDevices: List<Device>?,
) {
    companion object {
        /**
         * Starting state with progress hidden and scannedDevices set to null rather than an empty
         * list, so a null check can tell it apart.
         */
        fun initial(): BLEScanViewState =
            BLEScanViewState(
                showProgress = false,
                progressInfo = "Loading ...",
                scannedDevices = null
            )
    }
}
