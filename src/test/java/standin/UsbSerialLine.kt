/*
 * A stand-in for runs and tests: the serial line of a stand-in USB converter (UsbConverter) with
 * the byte-protocol device (ByteDevice) behind it, as the host's USB stack (Robolectric's
 * UsbManager and UsbDeviceConnection, shadowed below) carries it. The FTDI chip's side: bulk OUT
 * transfers are the bytes the app writes (a request ends with 0x0D), bulk IN transfers hand back
 * the device's answer in packets of the endpoint's size, each led by the chip's 2 modem/line
 * status bytes; with nothing to send the chip answers each latency period (16 ms) with the status
 * bytes alone. The host side plays the system's permission dialog with the user allowing.
 */
package standin

import android.app.PendingIntent
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbManager
import java.io.ByteArrayOutputStream
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowUsbDeviceConnection
import org.robolectric.shadows.ShadowUsbManager
import org.robolectric.util.ReflectionHelpers

class UsbSerialLine(val device: ByteDevice) {

    private val request = ByteArrayOutputStream()
    private val answers = ArrayDeque<Byte>()
    private val lock = Object()

    /** Bulk OUT: what the app writes; each complete request gets the device's answer queued. */
    fun written(buffer: ByteArray, offset: Int, length: Int): Int {
        // A request runs up to and including 0x0D. Bytes after the last 0x0D stay in request for
        // the next write, so a request may span several transfers.
        for (i in offset until offset + length) {
            request.write(buffer[i].toInt())
            if (buffer[i].toInt() != 0x0D) continue
            val answer = device.answer(request.toByteArray())
            request.reset()
            // A null answer queues nothing, and the next read returns status bytes only.
            if (answer != null) synchronized(lock) { answer.forEach { answers.addLast(it) }; lock.notifyAll() }
        }
        // Every byte is always reported as taken.
        return length
    }

    /** Bulk IN: packets of [packetSize], each the 2 status bytes and then up to packetSize - 2 bytes of the answer. */
    fun read(buffer: ByteArray, offset: Int, length: Int, timeout: Int, packetSize: Int): Int = synchronized(lock) {
        // The wait is capped at LATENCY: a timeout of 1000 or 0 waits 16 ms, and 5 waits 5.
        // notifyAll from written ends it early.
        if (answers.isEmpty()) lock.wait(minOf(if (timeout > 0) timeout.toLong() else LATENCY, LATENCY))
        var count = 0
        do {
            // The do-while always sends at least one status pair, unless the buffer can't hold 2
            // bytes; then it returns 0.
            if (length - count < STATUS.size) break
            STATUS.copyInto(buffer, offset + count)
            count += STATUS.size
            // With packetSize 64, length 256 and 100 queued bytes, the packets are 2+62 and 2+38,
            // so read returns 104. Bytes beyond length stay queued.
            val end = minOf(count + packetSize - STATUS.size, length)
            while (count < end && answers.isNotEmpty()) buffer[offset + count++] = answers.removeFirst()
        } while (answers.isNotEmpty())
        count
    }

    companion object {
        private const val LATENCY = 16L
        private val STATUS = byteArrayOf(0x01, 0x60)
    }
}

/** The host's connection to a USB device: a stand-in converter's bulk transfers go to its serial line. */
@Implements(UsbDeviceConnection::class)
class ShadowUsbSerialConnection : ShadowUsbDeviceConnection() {

    @field:RealObject
    private lateinit var connection: UsbDeviceConnection

    /**
     * The device is looked up on every transfer through UsbDeviceConnection's private mDevice
     * field.
     */
    private val line: UsbSerialLine?
        get() = UsbConverter.lineOf(ReflectionHelpers.getField<UsbDevice>(connection, "mDevice"))

    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        // Devices without a line keep Robolectric's default behavior.
        val line = line ?: return super.bulkTransfer(endpoint, buffer, offset, length, timeout)
        return if (endpoint.direction == UsbConstants.USB_DIR_OUT) line.written(buffer, offset, length)
        else line.read(buffer, offset, length, timeout, endpoint.maxPacketSize)
    }

    /**
     * This overload passes offset 0, so both overloads reach the same routing.
     */
    @Implementation
    override fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
        bulkTransfer(endpoint, buffer, 0, length, timeout)
}

/** The host's USB service, with the permission dialog the system shows answered "allow". */
@Implements(UsbManager::class)
class ShadowUsbHost : ShadowUsbManager() {

    @Implementation
    fun requestPermission(device: UsbDevice, pi: PendingIntent) {
        // Permission is granted before the PendingIntent fires, so a receiver checking
        // hasPermission sees it.
        grantPermission(device)
        pi.send(RuntimeEnvironment.getApplication(), 0, Intent()
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))
    }
}
