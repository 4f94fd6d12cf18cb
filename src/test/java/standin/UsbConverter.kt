/*
 * A stand-in USB device for runs and tests (StandIns `usb:VID:PID:PRODUCT`, the app's tests): a
 * USB-to-serial converter as the host, Robolectric's UsbManager (ShadowUsbManager), sees it: its
 * descriptor (vendor and product id, product name, one vendor-specific interface with a bulk IN
 * and a bulk OUT endpoint, as FTDI's single-port chips have) and the attach and detach broadcasts
 * the system sends when it is plugged in or pulled out. Behind its serial port (the bulk transfers
 * on the UsbDeviceConnection that UsbManager.openDevice hands out) sits the byte-protocol device
 * given as `behind`, through UsbSerialLine; without one the port carries nothing.
 */
package standin

import android.content.Context
import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.IBinder
import org.robolectric.Shadows.shadowOf

/**
 * A number defaults to ++plugged + 1: the first converter gets 2, the next 3. Passing number
 * explicitly doesn't advance the counter, so a later default can repeat it.
 */
class UsbConverter(
    val vendorId: Int,
    val productId: Int,
    val productName: String,
    val serial: String = "%04X%04X".format(vendorId, productId),
    /** Where it sits on the bus: /dev/bus/usb/001/NNN. */
    number: Int = ++plugged + 1,
    /** The byte-protocol device behind its serial port. */
    behind: ByteDevice? = null,
) {

    val device: UsbDevice = UsbDevice.Builder(
        "/dev/bus/usb/001/%03d".format(number), vendorId, productId,
        0, 0, 0, "FTDI", productName, "6.00", arrayOf(configuration()), serial,
        false, false, false, false, false
    ).build(object : IUsbSerialReader {
        // The same serial is returned whatever package asks.
        override fun getSerial(packageName: String?): String = serial
        override fun asBinder(): IBinder? = null
    })

    init {
        // Registered by bus path when built, not on attach. Detach leaves the line in place, and a
        // later converter with the same path replaces it.
        behind?.let { lines[device.deviceName] = UsbSerialLine(it) }
    }

    /** Plugged in: the host lists it and the system broadcasts ACTION_USB_DEVICE_ATTACHED. */
    fun attach(context: Context) {
        // The device is listed before the broadcast, so a receiver that queries the device list
        // finds it.
        usbManager(context).addOrUpdateUsbDevice(device, true)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
    }

    /** Pulled out: the host drops it and the system broadcasts ACTION_USB_DEVICE_DETACHED. */
    fun detach(context: Context) {
        usbManager(context).removeUsbDevice(device)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
    }

    private fun usbManager(context: Context) =
        shadowOf(context.getSystemService(Context.USB_SERVICE) as UsbManager)

    companion object {
        /** How many converters were made, so each gets its own bus address. */
        private var plugged = 0

        /** The serial lines of the converters that have a device behind them, by bus address. */
        private val lines = java.util.concurrent.ConcurrentHashMap<String, UsbSerialLine>()

        fun lineOf(device: UsbDevice?): UsbSerialLine? = device?.let { lines[it.deviceName] }

        /** `VID:PID[:PRODUCT]`, ids in hex, e.g. `0403:6001:Z397 GUARD Converter`; a ByteDevice sits behind it. */
        fun parse(arguments: String): UsbConverter {
            // limit = 3 keeps colons inside the product name. For "0403:6001:My Port", the ids are
            // 0x0403 and 0x6001. A missing PID throws IndexOutOfBoundsException; a non-hex id
            // throws NumberFormatException.
            val parts = arguments.split(':', limit = 3)
            return UsbConverter(parts[0].toInt(16), parts[1].toInt(16), parts.getOrElse(2) { "USB Serial" }, behind = ByteDevice())
        }

        /** One configuration, one vendor-specific interface: bulk IN 0x81, bulk OUT 0x02, 64 bytes. */
        private fun configuration() = UsbConfiguration(1, null, 0x80, 45).apply {
            setInterfaces(arrayOf(UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0xFF, 0xFF).apply {
                setEndpoints(arrayOf(
                    UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                    UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)
                ))
            }))
        }
    }
}
