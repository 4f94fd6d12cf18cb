/*
 * Broadcast receiver that forwards bond-state changes to onBonding, passing the BluetoothDevice
 * BOND_* value itself; intents with any other action are ignored.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.ble

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 *  Для работы BLE
 */
class BLEBondingReceiver(
    val onBonding: (information: Int) -> Unit
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action) {
            // A missing extra defaults to ERROR, which matches no branch, so nothing is forwarded.
            when (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)) {
                BluetoothDevice.BOND_BONDED -> onBonding(BluetoothDevice.BOND_BONDED)
                BluetoothDevice.BOND_BONDING -> onBonding(BluetoothDevice.BOND_BONDING)
                BluetoothDevice.BOND_NONE -> onBonding(BluetoothDevice.BOND_NONE)
            }
        }
    }
}
