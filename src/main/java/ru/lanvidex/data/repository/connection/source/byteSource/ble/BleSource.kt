/*
 * Drives a controller over Bluetooth LE and turns its characteristic reads and writes into
 * configuration events. connect resolves the BluetoothDevice by MAC and opens a GATT link whose
 * BleCallback feeds the GATT handle, connection state and read bytes back into this class. It then
 * starts a fresh CommandQue. sendCommand converts settings requests into ByteCommands on that
 * queue, and initCommand maps each ByteCommand to one of four characteristics that setGatt
 * resolves. Read bytes return through readCharacteristic to readConfiguration. A bond-state
 * receiver registered on connect reports pairing progress and starts service discovery once
 * bonded; disconnect removes the bond and unregisters that receiver.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.ble

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.content.IntentFilter
import java.lang.ref.WeakReference
import java.util.UUID
import ru.lanvidex.data.repository.connection.source.byteSource.ByteSource
import ru.lanvidex.data.repository.connection.source.byteSource.tools.CommandQue
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.data.utils.file_utils.copyFileToUri
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.BaseCommand
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.SettingsCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.FullConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.device.DeviceBleDto
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.FileInfoDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.dto.MessageInfoDto
import ru.lanvidex.domain.entity.configuration.dto.ProgressDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

class BleSource(
    onLogging: (Log) -> Unit,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
    var weakContext: WeakReference<Context>
) : ByteSource(onLogging, statusConnected, onConfiguration) {
    /**
     * Mirrors the connection flag from BleCallback; initCommand fails generic commands at once
     * while it is false.
     */
    override var state = false
    /**
     * Assigned only by setGatt, after the characteristic lookup, so every gatt?.read/write call is
     * a no-op until a device has connected.
     */
    private var gatt : BluetoothGatt? = null
    /**
     * GATT handle reported by the callback. The bond receiver uses it to start discoverServices
     * after bonding, and disconnect closes it alongside gatt.
     */
    internal var gattReceiver : BluetoothGatt? = null
    /**
     * Last command handed to initCommand; readCharacteristic unpacks replies against it, so
     * replies are matched to one command in flight at a time.
     */
    private var command : ByteCommand? = null
    private var bluetoothDevice : BluetoothDevice? = null
    private var bondingReceiver : BLEBondingReceiver? = null

    /**
     * Filled by setGatt from fixed UUIDs; a null characteristic sends initCommand down its
     * fallback branch instead of a GATT read or write.
     */
    private var service : BluetoothGattService? = null
    private var defChar :BluetoothGattCharacteristic? = null
    private var netChar :BluetoothGattCharacteristic? = null
    private var modeChar :BluetoothGattCharacteristic? = null
    private var controlChar :BluetoothGattCharacteristic? = null

    /**
     * BLE needs no separate authorization here, so every device is accepted.
     */
    override suspend fun checkAuthorization(device: DeviceDto): EventWrapper<Boolean> {
        return EventWrapper.success(true)
    }

    override suspend fun connect(device: DeviceDto) {
        val context = weakContext.get()?:return
        // A new bonding receiver is created and registered on every connect call, replacing the
        // reference kept for unregisterReceiver.
        registerReceiver()
        onConfiguration.invoke(ProgressDto(false, "Подключение к контроллеру"))
        if (device is DeviceBleDto) {
            // savedDevice is set before removeBonding, so any existing bond with the device being
            // connected to is removed before the GATT connection starts.
            savedDevice = device
            removeBonding()
            // The BluetoothDevice is looked up again whenever the MAC of the new DeviceBleDto
            // differs from the cached one.
            if (bluetoothDevice == null || !bluetoothDevice?.address.equals(device.mac, ignoreCase = true)) {
                bluetoothDevice = BluetoothAdapter.getDefaultAdapter()
                    ?.getRemoteDevice(device.mac)
            }
            // autoConnect is false and the LE transport is forced. The callback routes a connected
            // GATT to setGatt and incoming bytes to readCharacteristic.
            bluetoothDevice?.connectGatt(context, false, object : BleCallback(
                loggingListener = { updateLogs(it.statusLogs, it.message) },
                onReceiverGatt = { gattReceiver = it },
                onDeviceConnected = { setGatt(it) },
                onReadCharacteristic = { readCharacteristic(it) },
                statusConnected = {
                    state = it
                    statusConnected.invoke(ConnectionState(it))
                }) {}, BluetoothDevice.TRANSPORT_LE)
            runQue = true
            // A new CommandQue replaces the previous instance, so commands queued before this
            // connect do not carry over. A non-BLE DeviceDto gets only the receiver and the
            // progress message.
            que = CommandQue()
            launcherQue(50)
        }

    }

    private fun registerReceiver() {
        val context = weakContext.get() ?: return
        bondingReceiver = BLEBondingReceiver {
            // BOND_NONE closes with an error message, BOND_BONDING shows progress, and BOND_BONDED
            // shows progress and continues the connection.
            when(it) {
                BluetoothDevice.BOND_NONE -> onConfiguration.invoke(
                    MessageCloseDto(message = "Ошибка соединения")
                )
                BluetoothDevice.BOND_BONDING -> onConfiguration.invoke(
                    ProgressDto(false, "Установка соединения")
                )
                BluetoothDevice.BOND_BONDED -> {
                    onConfiguration.invoke(
                        ProgressDto(false, "Подключен")
                    )
                    // Service discovery waits for bonding to finish. Without a handle already
                    // delivered by the callback, nothing is discovered from here.
                    if (gattReceiver != null) {
                        gattReceiver?.discoverServices()
                    }
                }
            }
        }
        val filter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        context.registerReceiver(bondingReceiver, filter)

    }

    override suspend fun sendCommand(baseCommand: BaseCommand) {
        // The base class sees every command first; only the four settings commands below get extra
        // handling here.
        super.sendCommand(baseCommand)
        if (baseCommand is SettingsCommand.FullConfiguration) {
            getFullConfiguration()
        } else if (baseCommand is SettingsCommand.UpdateConfiguration) {
            updateConfig(baseCommand.config)
        } else if (baseCommand is SettingsCommand.OpenDoor) {
            openingDoor(baseCommand.device, baseCommand.direction)
        } else if (baseCommand is SettingsCommand.SaveConfiguration) {
            saveConfiguration(baseCommand.fileInfo, baseCommand.fileUri)
        }
    }

    private fun saveConfiguration(fileInfo: FileInfoDto, fileUri: String) {
        // A confirmation is shown only when copyFileToUri returns a non-null result, which is put
        // into the message.
        copyFileToUri(weakContext, fileInfo, fileUri)?.let {
            onConfiguration.invoke(
                MessageInfoDto(message = "Файл сохранен $it")
            )
        }
    }

    private fun openingDoor(device: DeviceDto, direction: Int) {
        // Devices without a controllerDto are ignored without any message.
        if (device.controllerDto != null) {
            que.updateBusy(false)
            val command = ByteCommand(
                TypeCommand.OPEN_DOOR, direction
            )
            que.updateCommand(command)
        }
    }

    /**
     * Each write is followed by a read of the same settings, so the values shown come back from
     * the device. Configuration types not matched here queue nothing.
     */
    private fun updateConfig(config: BaseConfiguration) {
        que.updateBusy(false)
        if (config is ConfigMode) {
            que.updateCommand(
                ByteCommand(
                    TypeCommand.WRITE_MODE_SETTINGS,
                    config = config)
            )
            que.updateCommand(
                ByteCommand(
                    TypeCommand.READ_MODE_SETTINGS)
            )
        } else if (config is ConfigController) {
            que.updateCommand(
                ByteCommand(
                    TypeCommand.WRITE_CONTROL_SETTINGS,
                    config = config)
            )
            que.updateCommand(
                ByteCommand(
                    TypeCommand.READ_CONTROL_SETTINGS)
            )
        } else if (config is ConfigNetwork) {
            que.updateCommand(
                ByteCommand(
                    TypeCommand.WRITE_NETWORK_SETTINGS,
                    config = config)
            )
            que.updateCommand(
                ByteCommand(
                    TypeCommand.READ_NETWORK_SETTINGS)
            )
        }
    }

    /**
     * Queues three reads in order: network, mode, then control.
     */
    private fun getFullConfiguration() {
        que.updateBusy(false)
        que.updateCommand(
            ByteCommand(TypeCommand.READ_NETWORK_SETTINGS)
        )
        que.updateCommand(
            ByteCommand(TypeCommand.READ_MODE_SETTINGS)
        )
        que.updateCommand(
            ByteCommand(TypeCommand.READ_CONTROL_SETTINGS)
        )
    }


    override suspend fun initCommand(command: ByteCommand) {
        this.command = command
        // Packed once up front; only the write branches and the generic branch use these bytes.
        val array = packUnpack.pack(command)
        updateLogs(
            message = "BLE INIT COMMAND :" + command.typeCommand.name + " [" +
                    packUnpack.getByteArrayByCommand(command).toHexStringWithSpace() + "]"
        )
        when (command.typeCommand) {
            // If the characteristic is missing, readCharacteristic(null) ends a read command with
            // an empty FullConfiguration.
            TypeCommand.READ_NETWORK_SETTINGS -> {
                if (netChar != null) {
                    onConfiguration.invoke(
                        ProgressDto(false, "Загрузка конфигурации")
                    )
                    gatt?.readCharacteristic(netChar)
                } else {
                    readCharacteristic(null)
                }
            }

            TypeCommand.WRITE_NETWORK_SETTINGS -> {
                if (netChar != null) {
                    // The packed bytes are copied into a new array of the same size before being
                    // set as the characteristic value.
                    val data = ByteArray(array.size)
                    for (index in array.indices) {
                        data[index] = array[index]
                    }
                    netChar?.value = data
                    gatt?.writeCharacteristic(netChar)
                } else {
                    // For write commands this null goes on to packUnpack.unPack, because the
                    // empty-configuration branch in readCharacteristic covers only the three read
                    // types.
                    readCharacteristic(null)
                }
            }

            TypeCommand.READ_MODE_SETTINGS -> {
                if (modeChar != null) {
                    onConfiguration.invoke(
                        ProgressDto(false, "Загрузка конфигурации")
                    )
                    gatt?.readCharacteristic(modeChar)
                } else {
                    readCharacteristic(null)
                }
            }

            TypeCommand.WRITE_MODE_SETTINGS -> {
                if (modeChar != null) {
                    val data = ByteArray(array.size)
                    for (index in array.indices) {
                        data[index] = array[index]
                    }
                    modeChar?.value = data
                    gatt?.writeCharacteristic(modeChar)
                } else {
                    readCharacteristic(null)
                }
            }

            TypeCommand.READ_CONTROL_SETTINGS -> {
                if (controlChar != null) {
                    onConfiguration.invoke(
                        ProgressDto(false, "Загрузка конфигурации")
                    )
                    gatt?.readCharacteristic(controlChar)
                } else {
                    readCharacteristic(null)
                }
            }

            TypeCommand.WRITE_CONTROL_SETTINGS -> {
                if (controlChar != null) {
                    val data = ByteArray(array.size)
                    for (index in array.indices) {
                        data[index] = array[index]
                    }
                    controlChar?.value = data
                    gatt?.writeCharacteristic(controlChar)
                } else {
                    readCharacteristic(null)
                }
            }

            else -> {
                // FINISH_READ_CONTROLLERS completes at once with an empty successful payload and
                // sends nothing over BLE.
                if (command.typeCommand == TypeCommand.FINISH_READ_CONTROLLERS) {
                    readConfiguration(command, EventWrapper.success(byteArrayOf()))
                } else {
                    // An empty packed frame or a dropped link is reported as a connection error
                    // without touching GATT.
                    if (array.isEmpty() || !state) {
                        readConfiguration(
                            command, EventWrapper.error(
                                ConfiguratorError().setDefaultMessage(
                                    "BLE: Обрыв соединения"
                                )
                            )
                        )
                    } else {
                        // Every other command type is written through defChar.
                        if (defChar != null) {
                            val data = ByteArray(array.size)
                            for (index in array.indices) {
                                data[index] = array[index]
                            }
                            defChar?.value = data
                            gatt?.writeCharacteristic(defChar)
                        } else {
                            readConfiguration(
                                command,
                                EventWrapper.error(
                                    ConfiguratorError().setDefaultMessage(
                                        "BLE: Ошибка характеристик"
                                    )
                                )
                            )
                            // Try to re-resolve the characteristics for the next command
                            if (gatt != null) {
                                // The lookup is repeated on the current GATT, but the command
                                // already failed above.
                                setGatt(gatt)
                            }
                        }
                    }
                }
            }
        }

    }

    override suspend fun disconnect() {
        // The bond is removed before savedDevice is cleared, because removeBonding reads
        // savedDevice to find the MAC.
        removeBonding()
        super.disconnect()
        gatt?.disconnect()
        gattReceiver?.disconnect()
        savedDevice = null
        unregisterReceiver()
    }

    private fun removeBonding() {
        // Returns when no BLE device is saved. The BluetoothDevice is looked up again from the
        // adapter rather than taken from the cached field.
        val dto: DeviceBleDto? = if (savedDevice is DeviceBleDto) savedDevice as DeviceBleDto else null
        (dto?:return).let { device ->
            val bluetoothDevice: BluetoothDevice? = BluetoothAdapter.getDefaultAdapter()
                ?.getRemoteDevice(device.mac)
            bluetoothDevice?.let {
                try {
                    // removeBond is a hidden API, so it is called via reflection
                    val method = bluetoothDevice.javaClass.getMethod("removeBond")
                    method.invoke(bluetoothDevice)
                } catch (e: Exception) {
                    // A failure is logged and printed but not rethrown, so connect and disconnect
                    // carry on.
                    updateLogs(
                        StatusLogs.ERROR,
                        "BLE : Remove Bonding ${e.message}"
                    )
                    e.printStackTrace()
                }
            }
        }
    }

    private fun unregisterReceiver() {
        val context = weakContext.get()?:return
        // Unregisters whichever receiver the last registerReceiver call stored.
        context.unregisterReceiver(bondingReceiver)
    }

    /**
     * A null GATT is ignored. defChar is always reassigned, becoming null if absent, while
     * netChar, modeChar and controlChar are overwritten only when found, so otherwise they keep
     * earlier values.
     */
    internal fun setGatt(gatt: BluetoothGatt?) {
        (gatt?:return).let {
            service = it.getService(UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb"))
            defChar = service?.getCharacteristic(UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"))
            val characteristic: List<BluetoothGattCharacteristic> = service?.characteristics?: emptyList()
            // Each characteristic of the service is checked against three fixed UUIDs and fetched
            // again from the service by its uuid.
            for (char in characteristic) {
                if (char.uuid == UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb")) {
                    netChar = service?.getCharacteristic(char.uuid)
                }
                if (char.uuid == UUID.fromString("0000ff03-0000-1000-8000-00805f9b34fb")) {
                    modeChar = service?.getCharacteristic(char.uuid)
                }
                if (char.uuid == UUID.fromString("0000ff04-0000-1000-8000-00805f9b34fb")) {
                    controlChar = service?.getCharacteristic(char.uuid)
                }
            }
            // The handle is stored only after the lookup, so initCommand never sees a gatt without
            // this pass having run.
            this.gatt = it
        }
    }

    /**
     * A null array is logged first. For the three read commands it then clears the busy flag and
     * emits an empty FullConfiguration; otherwise, including null on writes, the bytes are
     * unpacked against the current command and passed to readConfiguration.
     */
    internal fun readCharacteristic(array: ByteArray?) {
        if (array == null) {
            updateLogs(StatusLogs.ERROR, "BLE: Characteristic array is null")
        }
        if (array == null && (
                    command?.typeCommand == TypeCommand.READ_NETWORK_SETTINGS ||
                            command?.typeCommand == TypeCommand.READ_MODE_SETTINGS ||
                            command?.typeCommand == TypeCommand.READ_CONTROL_SETTINGS)) {
            que.updateBusy(false)
            onConfiguration.invoke(FullConfiguration())
        } else {
            val conf = packUnpack.unPack(array, command)
            readConfiguration(command, conf)
        }
    }
}
