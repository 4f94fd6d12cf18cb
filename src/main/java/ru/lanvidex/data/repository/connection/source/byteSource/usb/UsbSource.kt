/*
 * Talks to a device over a USB serial port as one kind of ByteSource. connect runs the base class
 * command queue loop alongside a permission request. The request finds the matching device's
 * driver and asks for a grant broadcast. When the grant arrives, the receiver's callback opens the
 * driver's first port at 230400 baud, 8 data bits, one stop bit and no parity. initCommand then
 * writes each packed command, waits for it to be sent, reads one reply and passes the unpacked
 * result to readConfiguration; driver, usbSerialPort and usbStateReceiver carry state between
 * these steps.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.usb

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import java.io.IOException
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.lanvidex.data.repository.connection.source.byteSource.ByteSource
import ru.lanvidex.data.repository.connection.source.byteSource.tools.CommandQue
import ru.lanvidex.data.utils.createDriver
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.ConnectionState
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.device.DeviceDto
import ru.lanvidex.domain.entity.configuration.dto.MessageCloseDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs

class UsbSource(
    override val onLogging: (Log) -> Unit,
    override val statusConnected: (ConnectionState) -> Unit,
    override val onConfiguration: (BaseConfiguration) -> Unit,
    val weakContext: WeakReference<Context>
) : ByteSource(onLogging, statusConnected, onConfiguration) {

    /**
     * Set true only after the port is opened in the private connect, and false on a failed open or
     * a successful close.
     */
    override var state: Boolean = false

    /**
     * Filled by tryConnectionDevice and read later by the private connect once permission is
     * granted, so the grant callback only acts after a search found a driver.
     */
    private var driver: UsbSerialDriver? = null
    private var usbSerialPort: UsbSerialPort? = null

    private var usbStateReceiver: UsbReceiver? = null

    /**
     * USB has no authorization step here; the result is always success(true).
     */
    override suspend fun checkAuthorization(device: DeviceDto): EventWrapper<Boolean> {
        return EventWrapper.success(true)
    }

    override suspend fun connect(device: DeviceDto) {
        coroutineScope {
            runQue = true
            que = CommandQue()
            // Both branches run together in this scope, so connect returns only when
            // launcherQue(1000) and the permission request have both finished; the port itself is
            // opened later from the broadcast receiver.
            awaitAll(
                async {
                    registerReceiver()
                    tryConnectionDevice(device.id.toInt())
                },
                async {
                    launcherQue(1000)
                }
            )
        }
    }

    override suspend fun initCommand(command: ByteCommand) {
        coroutineScope {
            launch(Dispatchers.IO) {
                val byteCommand = packUnpack.pack(command)
                updateLogs(message = "USB INIT COMMAND : ${command.typeCommand.name} [${packUnpack.getByteArrayByCommand(command).toHexStringWithSpace()}]")
                try {
                    // With no port, nothing is written, yet the delay and read below still run.
                    usbSerialPort?.write(byteCommand, WRITE_WAIT_MILLIS)
                } catch (e: IOException) {
                    val error = ConfiguratorError().setErrorMessage(e)
                    updateLogs(StatusLogs.ERROR, "USB INIT COMMAND : ${error.longMessage}")
                    return@launch
                }

                // Задержка по отпраквке коменды T_tkr=20 ms.
                delay((byteCommand.size * 20L))
                // The wait above scales with packet length: an 8-byte packet waits 160 ms.
                // FINISH_READ_CONTROLLERS is not read back; readConfiguration gets an empty
                // successful payload for it instead.
                if(command.typeCommand != TypeCommand.FINISH_READ_CONTROLLERS){
                    try {
                        // A single read into this 1024-byte buffer is taken as the whole reply;
                        // only the bytes that arrived are passed to unPack.
                        val buffer = ByteArray(1024)
                        // read returns how many bytes arrived within READ_WAIT_MILLIS; a null port
                        // gives 0, so unPack receives an empty array.
                        val size = usbSerialPort?.read(buffer, READ_WAIT_MILLIS) ?: 0
                        readConfiguration(command, packUnpack.unPack(buffer.copyOf(size), command))
                    } catch (e: IOException) {
                        val error = ConfiguratorError().setErrorMessage(e)
                        updateLogs(StatusLogs.ERROR, "USB INIT COMMAND : ${error.longMessage}")
                    }
                } else {
                    readConfiguration(command, EventWrapper.success(byteArrayOf()))
                }
            }
        }
    }

    override suspend fun disconnect() {
        super.disconnect()
        // One unregisterReceiver call removes the receiver from both filters it was registered
        // with in registerReceiver.
        usbStateReceiver?.let {
            weakContext.get()?.unregisterReceiver(it)
            usbStateReceiver = null
        }

        counterRepeat = 0

        // If close throws, state and the reported status stay unchanged, but the port reference is
        // still dropped below.
        try {
            usbSerialPort?.close()
            state = false
            statusConnected(ConnectionState(false))
        } catch (e: Exception) {
            updateLogs(StatusLogs.ERROR, "USB DISCTONNECT ${e.localizedMessage}")
        }
        usbSerialPort = null
    }

    /**
     * Регистрация юсб устройства
     * @param id Int идентификатор устройства
     */
    internal suspend fun tryConnectionDevice(id: Int) {

        val context = weakContext.get()
        val intent = Intent(INTENT_ACTION_GRANT_USB)
        intent.run {
            setPackage(context?.packageName)
        }
        // FLAG_MUTABLE lets the system add the grant result extras to this intent when it
        // broadcasts it, and setPackage limits that broadcast to this app.
        val usbPermissionIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)

        val usbManager = context?.getSystemService(Context.USB_SERVICE) as UsbManager

        val usbDevices = usbManager.deviceList
        val usbDevicesList = usbDevices.values

        // Each attached device whose deviceId equals id is checked. The default prober is tried
        // first and createDriver is the fallback, and permission is requested only when one of
        // them yields a driver.
        usbDevicesList.forEach {
            if (it.deviceId == id) {
                driver = UsbSerialProber.getDefaultProber().probeDevice(it)
                if (driver == null) {
                    driver = createDriver(it)
                }
                driver?.let {
                    usbManager.requestPermission(it.device, usbPermissionIntent)
                }
            }
        }
    }

    internal fun registerReceiver() {
        // The receiver is created once and reused. Its grant callback opens the port only when the
        // flag is true, and detaching sends a close message through onConfiguration.
        if (usbStateReceiver == null) {
            usbStateReceiver =
                UsbReceiver(
                    onActionGrand = {
                        if (it) connect()
                    },
                    onDetached = {
                        onConfiguration(MessageCloseDto("Устройство отключенно"))
                    }
                )
        }

        // The same receiver is registered twice: for the grant action as not exported, since the
        // PendingIntent targets this package, and for the system detach action.
        val filterGrantUSB = IntentFilter(INTENT_ACTION_GRANT_USB)
        val filterDetachedUSB = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
        }

        val context = weakContext.get()
        context?.let {
            it.registerReceiver(usbStateReceiver, filterGrantUSB, Context.RECEIVER_NOT_EXPORTED)
        }
        context?.let {
            it.registerReceiver(usbStateReceiver, filterDetachedUSB)
        }
    }


    /**
     * Does nothing while driver is null, and uses only the first port of the driver.
     */
    private fun connect() {
        val context = weakContext.get()
        val usbManager = context?.getSystemService(Context.USB_SERVICE) as UsbManager
        driver?.let {
            val usbConnection = usbManager.openDevice(it.device)
            usbSerialPort = it.ports[0]


            try {
                // A port that is already open is reused rather than opened again.
                if (usbSerialPort?.isOpen != true) {
                    usbSerialPort?.open(usbConnection)
                }
                try {
                    usbSerialPort?.setParameters(230400, 8, UsbSerialPort.STOPBITS_1,
                        UsbSerialPort.PARITY_NONE)
                } catch (e: UnsupportedOperationException) {
                    val error = ConfiguratorError().setErrorMessage(e)
                    updateLogs(StatusLogs.ERROR, "USB CONNECT : ${error.longMessage}")
                }
                state = true
                statusConnected(ConnectionState(true))
            } catch (e: Exception) {
                val error = ConfiguratorError().setErrorMessage(e)
                updateLogs(StatusLogs.ERROR, "USB CONNECT : ${error.longMessage}")
                state = false
                statusConnected(ConnectionState(false, error.longMessage))
            }
        }
    }

    companion object {
        /**
         * Shared by the PendingIntent in tryConnectionDevice and the filter in registerReceiver,
         * so the grant broadcast reaches the receiver only while both use this value.
         */
        const val INTENT_ACTION_GRANT_USB = "ru.lanvidex.data.repository.connection.source.usb.GRANT_USB"
        /**
         * Timeouts in milliseconds for a single port read and a single port write.
         */
        private const val READ_WAIT_MILLIS = 500
        private const val WRITE_WAIT_MILLIS = 500
    }

}
