/*
 * Connects the app to a reader over Bluetooth LE, sends it byte commands and publishes the parsed
 * replies as observable state. Scan results arrive through bleScanner and are deduplicated into
 * _scannedDevices. connect builds a BluetoothConnection, then starts a loop on the IO dispatcher
 * that sends one queued command per second while _isConnecting is true. Replies come back through
 * updateConfiguration, which decodes them, retries failed commands, and writes the result or a
 * ByteError to _byteInfo. _isConnecting is written both by the bond-state receiver and by the
 * connection's status callback, so it shows whichever reported last; disconnect clears all of this
 * state.
 */
package ru.lanvidex.data.repository.bluetooth

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.IntentFilter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.lanvidex.data.repository.base.BaseByteRepositoryImpl
import ru.lanvidex.data.repository.bluetooth.datasource.BLEScannerCallback
import ru.lanvidex.data.repository.bluetooth.datasource.BluetoothConnection
import ru.lanvidex.data.repository.bluetooth.datasource.BluetoothStateReceiver
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.utils.tools.CommandQue
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.byteData.ByteError
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.converter.StatusConverter
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.repository.BluetoothRepository

class BluetoothRepositoryImpl @Inject constructor(
    var context: Context,
    private var db: DbRepositoryImpl
) : BaseByteRepositoryImpl(), BluetoothRepository {

    /**
     * Only bond-state broadcasts reach this receiver (see registerReceiver), and each reported
     * state overwrites the shared connection flag.
     */
    private val bluetoothStateReceiver = BluetoothStateReceiver { bluetoothState ->
        _isConnecting.update { bluetoothState }
    }

    private val bleScanner = BLEScannerCallback(
        onDeviceFound = { scannedBleDevice ->
            _scannedDevices.update { listDevices ->
                val device = mapBluetoothToConverter(scannedBleDevice)
                // A device already in the list by mac, serial and model is skipped, so repeated
                // advertisements of one reader leave a single entry.
                if (!checkDevices(listDevices, device)) {
                    listDevices + device
                } else {
                    listDevices
                }
            }
        },
        isScanning = { newScanState ->
            _isScanning.value = newScanState
        }
    )

    /**
     * Set by connect and cleared by disconnect; the reconnect loop runs only while it is true, so
     * disconnect also stops any pending retries.
     */
    private var canReconnect: Boolean = false
    /**
     * The queue loop keeps sending only while this is true when the collector receives it;
     * disconnect sets it to false.
     */
    private val _updateQue = MutableStateFlow(true)
    private var queJob: Job? = null
    private var connection: BluetoothConnection? = null
    private val _byteInfo = MutableStateFlow(BaseConfiguration())
    override fun getByteInfo(): StateFlow<BaseConfiguration> = _byteInfo.asStateFlow()

    private val _isConnecting: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override fun isConnecting(): StateFlow<Boolean> = _isConnecting.asStateFlow()

    /**
     * Коллекция для сканируемых устройств
     * */
    private val _scannedDevices = MutableStateFlow<List<Device>>(emptyList())
    override fun getScannedDevices(): StateFlow<List<Device>> = _scannedDevices.asStateFlow()

    // Состояние сканирования
    private val _isScanning = MutableStateFlow(false)
    override fun isScanning(): StateFlow<Boolean> = _isScanning.asStateFlow()

    private fun updateLogs(log: Log) {
        // Blocks the calling thread, which may be a connection callback, until the database write
        // returns.
        runBlocking {
            db.updateLog(log)
        }
    }

    /**
     * Проверка существует ли данное устройство в коллекции
     * */
    private fun checkDevices(list: List<Device>, device: Device): Boolean {
        // All three fields must match: "AB-1" and "AB-2" at the same mac count as different
        // devices.
        var exist = false
        list.forEach {
            if (it.mac == device.mac && it.serial == device.serial
                && it.model == device.model
            ) {
                exist = true
            }
        }
        return exist
    }

    /**
     * Сканируем ближайшие устройства
     * */
    override suspend fun startScan() = bleScanner.startScan(10000)

    /**
     * Отключаем BluetoothStateReceiver
     * */
    override suspend fun unregisterReceiver() {
        context.unregisterReceiver(bluetoothStateReceiver)
    }

    /**
     * Включаем BluetoothStateReceiver
     * */
    override suspend fun registerReceiver() {
        // Only ACTION_BOND_STATE_CHANGED is registered, so other adapter events never update
        // _isConnecting.
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        }
        context.registerReceiver(bluetoothStateReceiver, intentFilter)
    }

    override suspend fun sendCommandBase() {
        // Replaces any previous reply or error with an empty configuration.
        _byteInfo.value = BaseConfiguration()
    }

    // Раз в секунду отправляем следующую команду из очереди, пока есть подключение
    private suspend fun launcherQue() {
        // Cancels an earlier queue job so only one sender loop exists. Because coroutineScope
        // waits for its children, this call, and therefore connect, suspends until queJob ends,
        // for example when disconnect cancels it.
        coroutineScope {
            queJob?.cancel()
            queJob = launch(Dispatchers.IO) {
                _updateQue.collect { contains ->
                    while (contains) {
                        // Commands stay queued while the link is down and are sent once the flag
                        // turns true again.
                        if (_isConnecting.value) {
                            que.getNextCommand()?.let {
                                connection?.sendCommand(it)
                            }
                        }
                        delay(1000)
                    }
                }
            }
        }
    }

    override suspend fun sendCommand(command: ByteCommand) {
        // Marks the queue as not busy before adding the command.
        que.updateBusy(false)
        que.updateCommand(command = command)
    }

    /**
     * Метод подключения к считывателю
     * @param mac mac-адрес терминала
     * */
    override suspend fun connect(mac: String) {
        canReconnect = true
        // A fresh queue drops commands left over from an earlier session.
        que = CommandQue()
        initializeConnection()
        bleScanner.stopScan()
        // Must be true before launcherQue starts, or the collector would see false and never enter
        // the send loop.
        _updateQue.value = true
        connection?.connect(mac)
        launcherQue()
    }

    /**
     * Переподключение к считывателю
     * @param mac
     * @see connect
     * */
    override suspend fun reconnect(mac: String) {
        // Tries again every three seconds until a status callback sets _isConnecting or disconnect
        // clears canReconnect; this call suspends until that loop ends.
        coroutineScope {
            launch(Dispatchers.IO) {
                while (!_isConnecting.value && canReconnect) {
                    // disconnect sets connection to null, so the connection and its callbacks are
                    // rebuilt before retrying.
                    if (connection == null) {
                        initializeConnection()
                    }
                    connection?.connect(mac) // Попытка подключиться к устройству по Bluetooth
                    delay(3000) // Пауза перед следующей попыткой подключения
                }
            }
        }
    }

    /**
     * Every callback from the connection is routed back here: replies to updateConfiguration,
     * connection status to the log and _isConnecting, and connection log entries to the database.
     */
    private fun initializeConnection() {
        connection = BluetoothConnection(
            context,
            listener = { command, event ->
                updateConfiguration(command, event)
            },
            statusConnected = { status ->
                val log = Log(
                    statusLogs = StatusLogs.INFO,
                    message = "BluetoothConnection : is connected $status"
                )
                updateLogs(log)
                _isConnecting.update { status }
            },
            loggingListener = { log ->
                val logs = Log(
                    statusLogs = log.statusLogs,
                    message = log.message
                )
                updateLogs(logs)
            }
        )
    }

    /**
     * Отключиться от считывателя
     * */
    override suspend fun disconnect() {
        // Cleared first so a running reconnect loop exits on its next check instead of reopening
        // the link.
        canReconnect = false
        _isConnecting.value = false
        _updateQue.value = false
        queJob?.cancel()
        queJob = null
        _byteInfo.value = BaseConfiguration()
        connection?.disconnect()
        connection = null
        // The queue and the base-class parsing state (zones, events, oldHead) are reset so the
        // next connect starts empty.
        que.clear()
        zones = emptyList()
        events.clear()
        oldHead = null
    }

    /**
     * Обновление данных конфигурации
     * */
    private fun updateConfiguration(command: ByteCommand?, event: EventWrapper<ByteArray>) {
        try {
            // Any exception raised while decoding is written to the log, so a malformed reply
            // never escapes into the connection callback.
            readConfiguration(command, event)
        } catch (ex: Exception) {
            val log = Log(
                statusLogs = StatusLogs.ERROR,
                message = "BluetoothRepository : ${ex.message}"
            )
            updateLogs(log)
        }
    }

    private fun readConfiguration(command: ByteCommand?, event: EventWrapper<ByteArray>) {
        // A null result from the mapper leaves _byteInfo and the retry counter unchanged.
        mapperByteConfiguration(command, event)?.let {
            if (it.status == Status.SUCCESS) {
                counterRepeat = 0
                _byteInfo.update { _ ->
                    it.data as BaseConfiguration
                }
            } else {
                val er = it.error
                val log = Log(
                    statusLogs = StatusLogs.ERROR,
                    message = "BluetoothRepository : ${er?.longMessage}"
                )
                updateLogs(log)
                // With counterRepeat starting at 0, failures one to five each requeue the command
                // (counter 1…5); the sixth failure finds 5, resets the counter and publishes a
                // ByteError. A null command goes straight to the error.
                if (command != null && counterRepeat < 5) {
                    counterRepeat++
                    que.updateCommand(command = command)
                } else {
                    counterRepeat = 0
                    _byteInfo.update { _ ->
                        ByteError(er?.shortMessage.toString())
                    }
                }
            }
        }
    }

    private fun mapBluetoothToConverter(device: BluetoothDevice): Device {
        // The advertised name is split at the first "-": "AB-1234" gives model "AB" and serial
        // "1234". A name without "-" fills both fields with the whole name. A missing or empty
        // name becomes "-", so model and serial are both empty.
        val info = if (device.name?.isNotEmpty() == true) device.name.toString() else "-"
        return Device(
            mac = device.address.toString(),
            model = info.substringBefore("-"),
            serial = info.substringAfter("-"),
            status = StatusConverter.ONLINE,
            typeConnect = Device.getTypeConnect(info.substringBefore("-"), info.substringAfter("-"))
        )
    }

}
