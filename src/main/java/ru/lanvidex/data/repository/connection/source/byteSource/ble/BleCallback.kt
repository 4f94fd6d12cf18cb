/*
 * GATT callback that brings a BLE link to readiness and relays its data to the owner's lambdas. A
 * successful connect hands the gatt to onReceiverGatt. Once services are discovered, an MTU of 320
 * is requested, and only a successful MTU change calls onDeviceConnected and
 * statusConnected(true). Each characteristic write is followed by a read of the same
 * characteristic, whose bytes go to onReadCharacteristic. Failed connection changes and clean
 * disconnects close the gatt and report statusConnected(false).
 */
package ru.lanvidex.data.repository.connection.source.byteSource.ble

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

open class BleCallback(
    private val loggingListener: (log: Log) -> Unit,
    private var onReceiverGatt: (information: BluetoothGatt) -> Unit,
    private var onDeviceConnected: (information: BluetoothGatt) -> Unit,
    private var onReadCharacteristic: (information: ByteArray?) -> Unit,
    private var statusConnected: (information: Boolean) -> Unit
) : BluetoothGattCallback() {
    /**
     *  Работа с Bluetooth - GATT.
     *  Обратная связь с BLE модулем
     */

    companion object {
        const val SERVICE_UUID = "000000ff-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_UUID = "0000ff01-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_NETWORK = "0000ff02-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_MODE = "0000ff03-0000-1000-8000-00805f9b34fb"
        const val CHARACTERISTIC_CONTROLLER = "0000ff04-0000-1000-8000-00805f9b34fb"
    }

    /**
     * Any non-success status goes to disconnect whatever newState is; that path and a clean
     * disconnect both report statusConnected(false).
     */
    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        //* проверка статуса соединения
        if (status == BluetoothGatt.GATT_SUCCESS) {
            //* Подключение ок
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                loggingListener(Log(statusLogs = StatusLogs.INFO, message = "BluetoothCallback : STATE_CONNECTED"))
                // When gatt is null the connect is only logged; nothing reaches the owner and no
                // status is reported.
                gatt?.let { onReceiverGatt(gatt) }
            }
            //* Отключение
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                loggingListener(Log(statusLogs = StatusLogs.INFO, message = "BluetoothCallback : STATE_DISCONNECTED"))
                // A clean disconnect closes the gatt and reports statusConnected(false).
                gatt?.close()
                statusConnected(false)
            }
        } else {
            //* Если возникает ошибка - отключиться
            disconnect(gatt = gatt)
            // disconnect has already sent statusConnected(false) before the gatt is closed.
            gatt?.close()
        }
    }

    private fun disconnect(gatt: BluetoothGatt?){
        gatt?.disconnect()
        statusConnected(false)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        // The answer arrives in onMtuChanged; status is not checked here, so a failed discovery
        // still requests the MTU.
        gatt?.requestMtu(320)
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // On failure or a null gatt, only an error with the status is logged; the link stays open
        // and statusConnected is not called.
        if (status == BluetoothGatt.GATT_SUCCESS && gatt != null) {
            onDeviceConnected(gatt)
            statusConnected(true)
        }
        else loggingListener(Log(statusLogs = StatusLogs.ERROR, message = "BluetoothCallback : onMtuChanged = $status "))
    }

    @Deprecated(
        "Used natively in Android 12 and lower",
        ReplaceWith("onCharacteristicRead(gatt, characteristic, characteristic.value, status)")
    )
    override fun onCharacteristicRead(
        gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int
    ) {
        super.onCharacteristicRead(gatt, characteristic, status)
        // status is not checked, so the value is forwarded even after a failed read; a null
        // characteristic forwards null.
        val byteCharacteristic: ByteArray? = characteristic?.value
        //* Обратная связь
        onReadCharacteristic(byteCharacteristic)
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int
    ) {
        super.onCharacteristicWrite(gatt, characteristic, status)
        //* чтение ответа после записи
        gatt?.readCharacteristic(characteristic)
    }

}
