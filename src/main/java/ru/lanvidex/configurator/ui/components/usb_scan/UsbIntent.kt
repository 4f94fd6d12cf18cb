/*
 * Commands the screen sends to UsbViewModel: rescan devices, or toggle receiver.
 */
package ru.lanvidex.configurator.ui.components.usb_scan

sealed class UsbIntent {
    object ConnectedUsbDevice : UsbIntent()
    data class StateReceiver(val active : Boolean) : UsbIntent()
}
