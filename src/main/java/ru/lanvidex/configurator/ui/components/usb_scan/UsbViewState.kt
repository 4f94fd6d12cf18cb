/*
 * UI state: the connected USB converters, null until the first list arrives.
 */
package ru.lanvidex.configurator.ui.components.usb_scan

import ru.lanvidex.domain.entity.UsbConverter

data class UsbViewState(var connected: List<UsbConverter>?) {
    companion object {
        fun initial(): UsbViewState {
            return UsbViewState(null)
        }
    }
}
