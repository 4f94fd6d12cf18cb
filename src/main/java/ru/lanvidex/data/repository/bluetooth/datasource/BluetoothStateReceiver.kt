/*
 * Converts bond-state broadcasts into one boolean for onStateChanged: true when the device is
 * bonded, false while bonding or when unbonded. Other actions and unrecognised states trigger no
 * call.
 */
package ru.lanvidex.data.repository.bluetooth.datasource

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BluetoothStateReceiver(
    private val onStateChanged: (pairBool: Boolean) -> Unit
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        when(intent?.action){
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {

                // If the extra is missing, ERROR is returned, which matches no branch, so
                // onStateChanged is not called.
                when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                    BluetoothDevice.BOND_BONDING -> {
                        onStateChanged.invoke(false)
                    }
                    BluetoothDevice.BOND_BONDED -> {
                        onStateChanged.invoke(true)
                    }
                    BluetoothDevice.BOND_NONE -> {
                        onStateChanged.invoke(false)
                    }
                }
            }
        }
    }
}
