/*
 * Connects the app to USB serial devices and carries byte commands to them and replies back.
 * Scanning lists the attached devices. tryConnectionDevice picks a driver for the chosen device id
 * and asks the system for permission, and the broadcast receiver opens the device once permission
 * is granted. Commands go into a shared CommandQue, and a polling coroutine sends them every 30 ms
 * while the connected flag is true. Replies arrive through UsbDataSource callbacks, are mapped by
 * the base class, and are published on byteInfo or queued again. registerReceiver must run first,
 * or the permission result never reaches connect.
 */
package ru.lanvidex.data.repository.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager

import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialProber

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ru.lanvidex.data.repository.base.BaseByteRepositoryImpl
import ru.lanvidex.data.repository.db.DbRepositoryImpl
import ru.lanvidex.data.repository.usb.datasource.UsbDataSource
import ru.lanvidex.data.repository.usb.datasource.UsbStateReceiver
import ru.lanvidex.data.utils.createDriver
import ru.lanvidex.data.utils.tools.CommandQue
import ru.lanvidex.domain.entity.BaseConfiguration
import ru.lanvidex.domain.entity.UsbConverter
import ru.lanvidex.domain.entity.byteData.ByteError
import ru.lanvidex.domain.entity.byteData.DisconnectUsb
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper
import ru.lanvidex.domain.entity.respose.Status
import ru.lanvidex.domain.repository.UsbRepository

class UsbRepositoryImpl @Inject constructor(
    var context: Context,
    private val dbRepositoryImpl: DbRepositoryImpl,
) : BaseByteRepositoryImpl(), UsbRepository {

    /**
     * Chosen in tryConnectionDevice and read later by connect when the permission broadcast
     * arrives; if several calls happen, it holds the driver of the last matched device.
     */
    private var driver: UsbSerialDriver? = null
    private var usbDataSource: UsbDataSource? = null

    /**
     * Volatile because disconnect writes it from the caller's thread while the IO polling loop
     * reads it.
     */
    @Volatile
    private var runQue = true

    private val _connectedDevices = MutableStateFlow<List<UsbConverter>>(emptyList())
    override val connectedDevices: StateFlow<List<UsbConverter>>
        get() = _connectedDevices.asStateFlow()

    private val _isConnecting = MutableStateFlow(false)
    override val isConnecting: StateFlow<Boolean>
        get() = _isConnecting.asStateFlow()

    private val _byteInfo = MutableStateFlow<BaseConfiguration>(BaseConfiguration())
    override val byteInfo: StateFlow<BaseConfiguration>
        get() = _byteInfo.asStateFlow()

    override suspend fun sendCommandBase() {
        _byteInfo.value = BaseConfiguration()
    }

    /**
     * The data source is created only once and then reused. With a null id, only the queue is
     * restarted. The call does not return until the polling loop ends, because launcherQue waits
     * inside coroutineScope for its child, which happens only after disconnect sets runQue to
     * false.
     */
    override suspend fun tryConnectionDevice(id: Int?) {
        if (usbDataSource == null) initialConnect()
        if (id != null) {
            val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
            val intent = Intent(INTENT_ACTION_GRANT_USB)
            // The mutable flag lets the system add the device and the granted result to the
            // broadcast, and setPackage keeps the broadcast inside this app.
            val flags = PendingIntent.FLAG_MUTABLE
            intent.setPackage(context.packageName)
            val usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, flags)
            for (v in usbManager.deviceList.values) {
                val deviceId = v.deviceId
                if (deviceId == id) {
                    // If the default prober does not recognise the device's vendor and product,
                    // createDriver is tried instead; if both return null, no permission is
                    // requested.
                    driver = UsbSerialProber.getDefaultProber().probeDevice(v)
                    if (driver == null) {
                        driver = createDriver(v)
                    }
                    driver?.let { usbManager.requestPermission(it.device, usbPermissionIntent) }
                }
            }
        }
        runQue = true
        // A new queue on each call throws away commands left over from an earlier session.
        que = CommandQue()
        launcherQue()
    }

    private suspend fun launcherQue() {
        coroutineScope {
            launch(Dispatchers.IO) {
                // Poll the command queue until the queue is stopped
                while (runQue) {
                    // While not connected, commands stay in the queue instead of being taken and
                    // lost.
                    if (_isConnecting.value) {
                        que.getNextCommand()?.let { usbDataSource?.sendCommand(it) }
                    }
                    delay(30L)
                }
            }
        }
    }

    /**
     * Blocks the calling thread until the database write finishes, because the data source
     * callbacks that call this are not suspend functions.
     */
    private fun updateLogs(log: Log) {
        runBlocking {
            dbRepositoryImpl.updateLog(log)
        }
    }

    override suspend fun sendCommand(command: ByteCommand) {
        que.updateBusy(false)
        que.updateCommand(command)
    }

    override fun scannedUsbDevice() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // Replaces the whole list with a snapshot of what is attached now; a device with a null
        // product name is shown as "Unknown".
        _connectedDevices.value = usbManager.deviceList.values.map { device: UsbDevice ->

            UsbConverter(
                deviceId = device.deviceId,
                nameDevice = device.productName ?: "Unknown",
                vendorId = device.vendorId,
                productId = device.productId,
                hasDriver = createDriver(device) != null
            )
        }
    }

    private fun initialConnect() {
        usbDataSource = UsbDataSource(
            statusConnected = { _isConnecting.value = it },
            listener = { c, w -> updateConfiguration(c, w) },
            loggingListener = { updateLogs(it) }
        )
    }

    /**
     * onActionGrand carries the permission result: true opens the driver saved by
     * tryConnectionDevice. onChangeState reacts to attach and detach: a detach clears the device
     * list and publishes a disconnect.
     */
    private val usbStateReceiver =
        UsbStateReceiver(
            onActionGrand = {
                if (it) {
                    connect()
                } else {
                    _byteInfo.value = DisconnectUsb("Action Denied")
                }
            },
            onChangeState = {
                if (it) {
                    scannedUsbDevice()
                } else {
                    _connectedDevices.value = emptyList()
                    _byteInfo.value = DisconnectUsb("Change receiver")
                }
            }
        )

    /**
     * Both null and false unregister the receiver.
     */
    override suspend fun changeStateReceiver(state: Boolean?) {
        if (state == true) {
            registerReceiver()
        } else {
            unregisterReceiver()
        }
    }

    /**
     * Clearing the connected flag first stops the loop from sending right away, and runQue false
     * ends the loop within one 30 ms tick. The rest resets the parsing state held by the base
     * class.
     */
    override suspend fun disconnect() {
        _isConnecting.value = false
        runQue = false
        _byteInfo.value = BaseConfiguration()
        usbDataSource?.disconnect()
        que.clear()
        zones = emptyList()
        events.clear()
        oldHead = null
        counterRepeat = 0
    }

    /**
     * Does nothing when no driver was chosen.
     */
    private fun connect() {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        driver?.let { d ->
            val usbDeviceConnection = usbManager.openDevice(d.device)
            usbDataSource?.connect(usbDeviceConnection, d)
        }
    }

    private fun unregisterReceiver() {
        context.unregisterReceiver(usbStateReceiver)
    }

    /**
     * The grant action is this app's own broadcast, so it is registered as not exported; attach
     * and detach are system broadcasts and are registered with a second filter.
     */
    private fun registerReceiver() {
        val intentFilterGrand = IntentFilter(INTENT_ACTION_GRANT_USB)
        val intentFilterConnected = IntentFilter()
        with(intentFilterConnected) {
            addAction("android.hardware.usb.action.USB_DEVICE_DETACHED")
            addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED")
        }
        context.registerReceiver(
            usbStateReceiver,
            intentFilterGrand,
            Context.RECEIVER_NOT_EXPORTED
        )
        context.registerReceiver(usbStateReceiver, intentFilterConnected)
    }

    /**
     * Exceptions are logged and not rethrown, so one bad reply does not break the data source's
     * callback path.
     */
    private fun updateConfiguration(command: ByteCommand?, event: EventWrapper<ByteArray>) {
        try {
            readConfiguration(command, event)
        } catch (ex: Exception) {
            val con = ConfiguratorError().setErrorMessage(ex)
            updateLogs(Log(StatusLogs.ERROR, "UsbRepository : ${con.longMessage}"))
        }
    }

    private fun readConfiguration(command: ByteCommand?, event: EventWrapper<ByteArray>) {
        val result = mapperByteConfiguration(command, event)
        result?.let {
            if (it.status == Status.SUCCESS) {
                counterRepeat = 0
                _byteInfo.update { _ -> it.data as BaseConfiguration }
            } else {
                val er = it.error
                val log = Log(StatusLogs.ERROR, "UsbRepository : ${er?.longMessage}")
                updateLogs(log)

                // Retry trace: the first failure moves the counter from 0 to 1 and queues the
                // command again. The fifth failure moves it from 4 to 5. At the sixth failure the
                // counter is 5, so a ByteError is published and the counter is reset. A reply with
                // no command goes straight to the error.
                if (command != null && counterRepeat < 5) {
                    counterRepeat++
                    que.updateCommand(command)
                } else {
                    counterRepeat = 0
                    _byteInfo.update { ByteError(er?.shortMessage.toString()) }
                }
            }
        }
    }

    companion object {
        /**
         * Used both as the PendingIntent action and as the receiver's filter, so the two must
         * match.
         */
        const val INTENT_ACTION_GRANT_USB = "ru.lanvidex.data.repository.usb.GRANT_USB"
    }
}
