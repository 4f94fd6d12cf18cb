/*
 * Maps the two USB device broadcast actions to a boolean callback, giving true on attach and false
 * on detach.
 */
package ru.lanvidex.data.repository.scanning.source.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

/**
 * Reports USB attach (true) and detach (false) events to the callback.
 */
class UsbAttachedReceiver(
    private val onChangeState: (Boolean) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action, or a null one, matches no branch and is ignored, so the callback never
        // fires for it.
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                onChangeState(true)
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                onChangeState(false)
            }
        }
    }
}
