/*
 * Runs a time-limited BLE scan on the default adapter and reports each result whose device name
 * contains "Z5". startScan signals true, starts the scanner with this object as its callback and
 * posts stopScan on the main looper after scanPeriod milliseconds. stopScan signals false and
 * stops the scanner. Without an adapter or LE scanner, the start and stop calls are skipped, but
 * the isScanning callbacks still fire.
 */
package ru.lanvidex.data.repository.bluetooth.datasource

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper

class BLEScannerCallback(
    private val onDeviceFound: (BluetoothDevice) -> Unit,
    private val isScanning: (Boolean) -> Unit,
) : ScanCallback() {

    private val bluetoothAdapter: BluetoothAdapter? =
        BluetoothAdapter.getDefaultAdapter()
    private val scanner: BluetoothLeScanner? = bluetoothAdapter?.bluetoothLeScanner
    private val scanTimeoutHandler = Handler(Looper.getMainLooper())


    fun startScan(scanPeriod: Long) {
        isScanning.invoke(true)
        scanner?.startScan(this@BLEScannerCallback)
        scanTimeoutHandler.postDelayed({
            this@BLEScannerCallback.stopScan()
        }, scanPeriod)
    }

    fun stopScan() {
        isScanning.invoke(false)
        scanner?.stopScan(this@BLEScannerCallback)
    }

    override fun onScanResult(callbackType: Int, result: ScanResult?) {
        super.onScanResult(callbackType, result)
        result?.device?.let { device ->
            val deviceName = device.getName() ?: ""
            if (deviceName.contains("Z5")) {
                onDeviceFound(device)
            }

        }
    }
}
