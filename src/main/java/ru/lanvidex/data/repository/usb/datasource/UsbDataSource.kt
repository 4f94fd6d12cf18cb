/*
 * Runs a request and reply exchange with a device over a USB serial port. connect opens and
 * configures the first port of the driver. sendCommand packs a command, writes it, waits, reads
 * one reply buffer and passes the decoded result to listener. disconnect closes the port. The port
 * field is state shared by all three methods, and every port call is null-safe, so port I/O is
 * skipped when no port is set. Errors are reported through loggingListener instead of being
 * thrown, and the link state through statusConnected.
 */
package ru.lanvidex.data.repository.usb.datasource

import android.hardware.usb.UsbDeviceConnection
import com.hoho.android.usbserial.driver.UsbSerialDriver
import com.hoho.android.usbserial.driver.UsbSerialPort
import java.io.IOException
import kotlinx.coroutines.delay
import ru.lanvidex.data.utils.tools.BytePackUnpack
import ru.lanvidex.data.utils.toHexStringWithSpace
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.logs.Log
import ru.lanvidex.domain.entity.logs.StatusLogs
import ru.lanvidex.domain.entity.respose.EventWrapper

/**
 * Класс работает с USB.
 * Отправляет данные на USB, загружает их и конвертирует их в определённый класс EventWrapper
 */
class UsbDataSource(
    private val statusConnected: (connect: Boolean) -> Unit,
    private val listener: (ByteCommand?, EventWrapper<ByteArray>) -> Unit,
    private val loggingListener: (Log) -> Unit
) {
    companion object {
        /**
         * Timeouts in milliseconds, passed to the port's write and read calls.
         */
        private const val WRITE_WAIT_MILLIS = 2000
        private const val READ_WAIT_MILLIS = 2000
    }

    /**
     * Set by connect and cleared by disconnect; null means no port is open.
     */
    private var usbSerialPort: UsbSerialPort? = null
    /**
     * Builds the outgoing frames and decodes the replies.
     */
    private var packUnpack: BytePackUnpack = BytePackUnpack()

    fun connect(connection: UsbDeviceConnection, driver: UsbSerialDriver) {
        usbSerialPort = driver.ports[0]
        try {
            usbSerialPort?.open(connection)
            try {
                // Sets 230400 baud, 8 data bits, one stop bit and parity 0. If the port rejects
                // these settings, the error is only logged and the connection is still reported as
                // up.
                usbSerialPort?.setParameters(230400, 8, UsbSerialPort.STOPBITS_1, 0)
            } catch (e: UnsupportedOperationException) {
                ConfiguratorError().setErrorMessage(e).run {
                    loggingListener(Log(StatusLogs.ERROR, "UsbDataSource : $longMessage"))
                }
            }
            statusConnected(true)
        } catch (e: Exception) {
            // Any failure while opening reports the link as down.
            ConfiguratorError().setErrorMessage(e).run {
                loggingListener(Log(StatusLogs.ERROR, "UsbDataSource : $longMessage"))
            }
            statusConnected(false)
        }
    }

    suspend fun sendCommand(command: ByteCommand) {
        val byteArray = packUnpack.pack(command)
        // The hex in this log entry comes from getByteArrayByCommand, not from the frame that pack
        // returned.
        loggingListener(
            Log(
                StatusLogs.INFO,
                "UsbDataSource : ${command.typeCommand.name} [${
                    packUnpack.getByteArrayByCommand(command).toHexStringWithSpace()
                }]"
            )
        )
        try {
            usbSerialPort?.write(byteArray, WRITE_WAIT_MILLIS)
        } catch (event: IOException) {
            ConfiguratorError().setErrorMessage(event).run {
                loggingListener(Log(StatusLogs.ERROR, "UsbDataSource : $longMessage"))
            }
            // After a failed write, no read happens and listener is not called.
            return
        }

        // Gives the device 500 ms to answer before the single read.
        delay(500)
        try {
            val bufByteArray = ByteArray(1024)
            usbSerialPort?.read(bufByteArray, READ_WAIT_MILLIS)
            // The whole 1024-byte buffer is passed to unPack, together with the command, so the
            // reply is decoded for that command.
            listener.invoke(command, packUnpack.unPack(bufByteArray, command))
        } catch (event: IOException) {
            ConfiguratorError().setErrorMessage(event).run {
                loggingListener(Log(StatusLogs.ERROR, "UsbDataSource : $longMessage"))
            }
        }
    }

    fun disconnect() {
        try {
            usbSerialPort?.close()
            statusConnected(false)
        } catch (e: Exception) {
            // A close failure goes to listener as an error event with a null command, and
            // statusConnected is not called.
            listener(null, EventWrapper.error(ConfiguratorError().setErrorMessage(e)))
        }
        // The port is cleared even if close failed, so later calls skip port I/O.
        usbSerialPort = null
    }
}
