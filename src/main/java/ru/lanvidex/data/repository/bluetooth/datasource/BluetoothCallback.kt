/*
 * Walks a GATT connection through its setup steps and reports progress through the constructor
 * callbacks. A successful connect to a bonded device starts service discovery. Discovery then
 * requests an MTU of 320. Only a successful MTU change hands the gatt to onDeviceConnected and
 * reports true. Each completed characteristic write triggers a read of the same characteristic,
 * whose value goes to onReadCharacteristic. A clean disconnect closes the gatt and reports false.
 */
package ru.lanvidex.data.repository.bluetooth.datasource

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

@SuppressLint("MissingPermission")
open class BluetoothCallback(
    private val loggingListener: (Log) -> Unit,
    private var device: BluetoothDevice,
    private var onDeviceConnected: (BluetoothGatt) -> Unit,
    private var onReadCharacteristic: (ByteArray?) -> Unit,
    private var statusConnected: (Boolean) -> Unit,

    ) : BluetoothGattCallback() {



    override fun onConnectionStateChange(
        gatt: BluetoothGatt?,
        status: Int,
        newState: Int,
    ) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                loggingListener.invoke(Log(StatusLogs.INFO, "BluetoothCallback : STATE_CONNECTED"))
                // Discovery starts only for a bonded device; otherwise the link stays up with no
                // further setup from this class.
                if (device.bondState == BluetoothDevice.BOND_BONDED) {
                    gatt?.discoverServices()
                }
            }

            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                loggingListener.invoke(Log(StatusLogs.INFO, "BluetoothCallback : STATE_DISCONNECTED"))
                // After close this BluetoothGatt cannot be reused, so reconnecting needs a new
                // one.
                gatt?.close()
                statusConnected.invoke(false)
            }
        } else {
            // Any non-success status, whatever the new state, disconnects, reports false and
            // closes.
            disconnect(gatt)
            gatt?.close()
        }
    }

    private fun disconnect(gatt: BluetoothGatt?) {
        gatt?.disconnect()
        statusConnected.invoke(false)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // The MTU request is made whatever the discovery status was.
        gatt?.requestMtu(320)
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // A failed MTU change is only logged, so statusConnected(true) is not sent and the link
        // stays open.
        if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
            onDeviceConnected(gatt)
            statusConnected(true)

        } else {
            loggingListener.invoke(Log(StatusLogs.ERROR, "BluetoothCallback : onMtuChanged = $status "))
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Used natively in Android 12 and lower", ReplaceWith("onCharacteristicRead(gatt, characteristic, characteristic.value, status)"))
    override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        super.onCharacteristicRead(gatt, characteristic, status)
        onReadCharacteristic(characteristic?.value)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        // Reads back the characteristic just written, regardless of the write status, so its
        // current value reaches onReadCharacteristic.
        gatt?.readCharacteristic(characteristic)
    }

    /**
     * Full UUID strings built on the Bluetooth base UUID, with the short ids ff01 to ff04 for the
     * characteristics and 00ff for the service.
     */
    companion object {

        const val CHARACTERISTIC_UUID = "0000ff01-0000-1000-8000-00805f9b34fb"
        const val SERVICE_UUID = "000000ff-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_NETWORK = "0000ff02-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_MODE = "0000ff03-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_CONTROLLER = "0000ff04-0000-1000-8000-00805f9b34fb"


    }
}
