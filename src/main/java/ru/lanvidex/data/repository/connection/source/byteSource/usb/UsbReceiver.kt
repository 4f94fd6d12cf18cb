/*
 * Maps two broadcasts to callbacks: a custom USB grant action reports the permission result, a USB
 * detach action signals removal, and any other action is ignored.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.usb

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

class UsbReceiver(
    private val onActionGrand: (Boolean) -> Unit,
    private val onDetached: () -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "ru.lanvidex.data.repository.connection.source.usb.GRANT_USB" -> {
                // A missing permission extra is reported as false, meaning not granted.
                onActionGrand(
                    intent.getBooleanExtra(
                        UsbManager.EXTRA_PERMISSION_GRANTED,
                        false
                    )
                )
            }

            // The device in the intent is not checked.
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                onDetached()
            }

            else -> Unit
        }
    }

}
