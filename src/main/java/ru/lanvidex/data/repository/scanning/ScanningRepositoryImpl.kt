/*
 * Runs device discovery for one mode at a time (Bluetooth, USB or network) and publishes the
 * results through state flows. initScanning cancels any running scan, seeds the device list,
 * builds a scanner for the mode and starts it on the IO dispatcher. Each scanner gets callbacks
 * that write into the device and progress flows. The current scanner and its job are shared state:
 * cancelScan, deleteDeviceById and sendCommand all act on whichever scanner initScanning last
 * built.
 */
package ru.lanvidex.data.repository.scanning

import android.content.Context
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.data.repository.scanning.source.BaseScanning
import ru.lanvidex.data.repository.scanning.source.ble.BleScanning
import ru.lanvidex.data.repository.scanning.source.network.NetworkScanning
import ru.lanvidex.data.repository.scanning.source.usb.UsbScanning
import ru.lanvidex.data.utils.file_utils.listLanviDex
import ru.lanvidex.domain.entity.command.ScanCommand
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.device.DeviceIpDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.mode.BluetoothMode
import ru.lanvidex.domain.entity.mode.BottomModeDto
import ru.lanvidex.domain.entity.mode.NetworkMode
import ru.lanvidex.domain.entity.mode.UsbMode
import ru.lanvidex.domain.repository.DbRepository
import ru.lanvidex.domain.repository.ScanningRepository

class ScanningRepositoryImpl @Inject constructor(
    var context: Context,
    var db: DbRepository,
) : ScanningRepository {

    /**
     * Null before the first initScanning or when the mode matches none of the three branches;
     * startScanning and cancelScan then do nothing with it.
     */
    internal var scanning: BaseScanning? = null
    private var job: Job? = null
    /**
     * Each update assigns a whole new list rather than changing the old one, so collectors of the
     * StateFlow receive a fresh value.
     */
    internal val _scannedDevices = MutableStateFlow(listOf<DeviceDto>())
    override fun getScannedDevices(): StateFlow<List<DeviceDto>> =
        _scannedDevices.asStateFlow()

    internal val _progress = MutableStateFlow(ProgressDto(false))
    override fun getProgress(): StateFlow<ProgressDto> =
        _progress.asStateFlow()

    /**
     * Holds the last device reported by a UDP ping; it can be exposed as StateFlow<DeviceDto> only
     * because DeviceIpDto is a subtype of DeviceDto.
     */
    private val _udpDevice = MutableStateFlow(DeviceIpDto())
    override fun getUdpDevice(): StateFlow<DeviceDto> =
        _udpDevice.asStateFlow()

    /**
     * Loaded once at construction and passed to every scanner as assetsList.
     */
    internal var list: List<LanviDexDevice> = listLanviDex(context)

    override suspend fun initScanning(modeDto: BottomModeDto) {
        // coroutineScope waits for the launched job, so this call returns only after startScanning
        // finishes or the job is cancelled.
        coroutineScope {
            // Stops the previous scanner and cancels its job before a new scanner replaces it.
            cancelScan()
            job = launch(Dispatchers.IO) {
                scanning = when (modeDto) {
                    is BluetoothMode -> {
                        // Shows stored BLE devices at once, before the scanner reports anything.
                        _scannedDevices.value = db.getAllBLEDevices()
                        BleScanning(
                            weakContext = WeakReference(context),
                            dbRepo = db,
                            updateDevicesList = { devices -> _scannedDevices.value = devices },
                            updateProgress = { state -> _progress.value = state },
                            assetsList = list,
                        )
                    }

                    is UsbMode -> {
                        // USB has no stored list; clearing it stops devices from the previous mode
                        // from lingering.
                        _scannedDevices.value = emptyList()
                        UsbScanning(
                            dbRepo = db,
                            updateDevicesList = { devices -> _scannedDevices.value = devices },
                            updateProgress = { state -> _progress.value = state },
                            assetsList = list,
                            weakContext = WeakReference(context)
                        )
                    }
                    is NetworkMode -> {
                        _scannedDevices.value = db.getAllIpDevices()
                        NetworkScanning(
                            db,
                            updateDevicesList = { devices -> _scannedDevices.value = devices },
                            updateProgress = { state -> _progress.value = state },
                            assetsList = list,
                            weakContext = WeakReference(context)
                        )
                    }

                    else -> null
                }
                startScanning()
            }
        }
    }

    override suspend fun deleteDeviceById(idDevice: Long?) {
        idDevice?.let {
            // Removes every entry with this id from a copy, then assigns the copy so the flow
            // emits a new list.
            _scannedDevices.value = _scannedDevices.value.toMutableList().also { list ->
                list.removeIf { it.id == idDevice }
            }
            // A null id skips both the removal and this database delete, but the scan below still
            // restarts.
            db.deleteDeviceById(idDevice)
        }
        startScanning()
    }

    override suspend fun cancelScan() {
        // Progress is reset before the scanner stops, so listeners see scanning as finished.
        _progress.value = ProgressDto(false)
        scanning?.stopScan()
        job?.cancel()
        job = null
    }

    override suspend fun sendCommand(param: ScanCommand) {
        // In any other mode every command is dropped without effect.
        if (scanning is NetworkScanning) {
            // A local copy is needed because a mutable property cannot be smart-cast.
            val scanning = scanning as NetworkScanning
            when (param) {
                is ScanCommand.ScanInNetwork -> scanning.scanNetworkByIp(param.networkIp)
                is ScanCommand.PingIpByUdp -> {
                    scanning.pingByIp(ip = param.ip) { device ->
                        _udpDevice.value = device
                    }
                }

                is ScanCommand.InstallWifiSettings -> {
                    scanning.sendWiFiCharacteristic(param.wiFiCharacteristic, context)
                }

                is ScanCommand.CommandAddDevice -> {
                    scanning.addDevice(param.device)
                }
            }
        }
    }

    private suspend fun startScanning() {
        scanning?.startScan()
    }
}
