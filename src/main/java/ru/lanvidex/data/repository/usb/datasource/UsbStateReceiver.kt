/*
 * Turns USB broadcasts into two callbacks. Device attach and detach go to onChangeState, and the
 * custom grant action goes to onActionGrand with the permission result.
 */
package ru.lanvidex.data.repository.usb.datasource

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager

class UsbStateReceiver(
    private val onActionGrand: (Boolean) -> Unit,
    private val onChangeState: (Boolean) -> Unit,
) :
    BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored.
        when (intent.action) {
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                onChangeState(true)
            }

            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                onChangeState(false)
            }

            "ru.lanvidex.data.repository.usb.GRANT_USB" -> {
                // Reads the permission flag from the grant intent; a missing extra counts as
                // denied.
                onActionGrand(
                    intent.getBooleanExtra(
                        UsbManager.EXTRA_PERMISSION_GRANTED, false
                    )
                )
            }

        }
    }
}
