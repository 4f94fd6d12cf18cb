/*
 * Runs a timed Bluetooth LE scan for devices whose advertised name contains "Z5" and turns each
 * hit into a DeviceBleDto, enriched from the asset catalogue. startScan clears the found set,
 * scans for eight seconds, passes the finds to DbRepository, then reloads every saved Bluetooth
 * device and marks it online when a find matches it. Results and progress go out through the two
 * callbacks passed in. stopScan can run while startScan is waiting; it halts the scanner and
 * clears the flag, so the pending list is not published.
 */
package ru.lanvidex.data.repository.scanning.source.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

import java.lang.ref.WeakReference

import kotlinx.coroutines.delay

import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.scanning.source.BaseScanning
import ru.lanvidex.data.utils.findDeviceByDto
import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.replaceCharsInModel
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.repository.DbRepository

@SuppressLint("MissingPermission")
class BleScanning (

    val weakContext: WeakReference<Context>,
    var dbRepo: DbRepository,
    var updateDevicesList: ((List<DeviceBleDto>) -> Unit),
    var updateProgress: ((ProgressDto) -> Unit),
    var assetsList: List<LanviDexDevice>

) : BaseScanning {

    /**
     * stopScan writes this flag and startScan reads it after its delay, possibly on different
     * threads.
     */
    @Volatile
    private var scanning = false

    /**
     * Null on hardware without Bluetooth. The scanner is then null and the start and stop calls
     * are skipped, but startScan still waits and updates the database.
     */
    private val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private val scanner = bluetoothAdapter?.bluetoothLeScanner

    private val list : HashSet<DeviceBleDto> = hashSetOf()

    private val scannerCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.device?.let { device ->
                if (checkPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
                    val deviceName = device.name ?: ""
                    // This filter means mapBluetoothToConverter never gets a null or empty name
                    // from here.
                    if (deviceName.contains("Z5")) {
                        mapBluetoothToConverter(settingsDevice = device)?.let {
                            list.add(it)
                        }
                    }
                }
            }
        }
    }

    override suspend fun startScan() {
        scanning=true
        list.clear()
        updateProgress.invoke(
            ProgressDto(
                message = "Обновление списка устройств"
            )
        )
        // Without scan permission the progress indicator is cleared and nothing is scanned or
        // published.
        if (!checkPermission(Manifest.permission.BLUETOOTH_SCAN)) {
            updateProgress.invoke(
                ProgressDto(
                    state = false
                )
            )
            return
        }
        scanner?.startScan(scannerCallback)
        // let the scanner collect advertisements before stopping
        delay(8000L)
        stoppingSearch()
        // Finds go to the repository before all saved Bluetooth devices are read back; their
        // isOnline is then recomputed against this scan alone.
        dbRepo.updateBLEDevicesDto(list.toList())
        val asyncDevices = dbRepo.getAllBLEDevices()
        for (i in asyncDevices) {
            i.isOnline = existDeviceList(i)
        }
        // If stopScan ran during the delay, the list is not published, yet the database update
        // above has already happened and progress is still cleared.
        if(scanning) updateDevicesList.invoke(asyncDevices)
        updateProgress.invoke(
            ProgressDto(
             state = false
            )
        )
    }

    override suspend fun stopScan() {
        stoppingSearch()
        scanning = false
        updateProgress.invoke(
            ProgressDto(
                state = false
            )
        )
    }

    private fun stoppingSearch(){
        if (!checkPermission(Manifest.permission.BLUETOOTH_SCAN)){
            return
        }
        scanner?.stopScan(scannerCallback)
    }

    /**
     * True if any find has the same serial and the same model once replaceCharsInModel is applied
     * to both; the check walks every find.
     */
    private fun existDeviceList(device: DeviceBleDto) : Boolean {
        var success = false
        list.forEach {
            if(it.serial == device.serial && it.model.replaceCharsInModel() == device.model.replaceCharsInModel())
                success = true
        }
        return success
    }

    private fun mapBluetoothToConverter(settingsDevice: BluetoothDevice): DeviceBleDto? {

        if (!checkPermission(Manifest.permission.BLUETOOTH_CONNECT))
            return null

        val nameBle = (if (settingsDevice.name != null && settingsDevice.name.length != 0)
            settingsDevice.name.toString() else "-")

        val address = settingsDevice.address.toString()

        // Splits at the first hyphen, so "Z5-0042" gives model "Z5" and serial "0042". Without a
        // hyphen both parts are the whole name, and the "-" fallback gives two empty strings.
        val model = nameBle.substringBefore("-")
        val serial = nameBle.substringAfter("-")

        return DeviceBleDto(
            id = 0,
            model = model,
            savedName = "",
            mac = address,
            imageUrl = "".getImageUrlByModel(),
            isOnline = true,
            serial = serial
        ).apply {
            // On a catalogue match the model name, login and image URL are filled in; otherwise
            // the image URL stays the one derived from an empty string.
            findDeviceByDto(assetsList)?.let {
                this.modelName = it.modelName
                this.login = it.loginConnection
                this.imageUrl = it.modelName.getImageUrlByModel()
            }
        }
    }

    private fun checkPermission(permission: String) : Boolean {
        // A collected context counts as no permission, so every caller then backs off. Below
        // Android S the Bluetooth scan/connect permissions do not exist, so they count as granted.
        return weakContext.get()?.let { Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(it, permission) == PackageManager.PERMISSION_GRANTED } ?: false
    }
}
