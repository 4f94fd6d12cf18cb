/*
 * A stand-in Bluetooth LE device for runs and tests (StandIns `ble:NAME`, the app's tests): it
 * advertises its name to the host, Robolectric's Bluetooth (BluetoothAdapter, BluetoothLeScanner,
 * BluetoothDevice shadows), so that a scan the app starts hears it as a real device's
 * advertisement. Its GATT side, when a ByteDevice is given as `behind`, is BleByteLink (hung on
 * `device` through ShadowBluetoothDevice.setGattConnectionInterceptor); without one it only advertises.
 */
package standin

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.LocationManager
import android.os.SystemClock
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class BleDevice(val name: String, val address: String = addressOf(name), behind: ByteDevice? = null) {

    private val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

    /** The host's handle on this device: the one the app's scan results and GATT calls get. */
    val device: BluetoothDevice = adapter.getRemoteDevice(address)

    private var advertisement: ScanResult? = null

    init {
        // The link is not stored here; the interceptor it installs keeps it alive.
        behind?.let { BleByteLink(device, it) }
    }

    /**
     * Advertising data as the air carries it: flags (LE general discoverable, no BR/EDR) and the
     * complete local name (AD types 0x01 and 0x09).
     */
    fun advertisingData(): ByteArray {
        val nameBytes = name.toByteArray(Charsets.UTF_8)
        // For "door": 02 01 06 05 09 then the 4 name bytes. The length byte counts the type byte
        // plus the name, so a name over 254 bytes wraps it.
        return byteArrayOf(2, 0x01, 0x06, (nameBytes.size + 1).toByte(), 0x09) + nameBytes
    }

    /** Starts advertising: every LE scan started from now on hears it. */
    fun advertise() {
        // The name is set before the result is built, so scan results report the advertised name.
        shadowOf(device).setName(name)
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisingData()), RSSI, SystemClock.elapsedRealtimeNanos())
        shadowOf(adapter.bluetoothLeScanner).addScanResult(result)
        // Calling advertise twice adds a second result, and stop() then removes only the latest.
        advertisement = result
    }

    /** Stops advertising: later scans no longer hear it. */
    fun stop() {
        val result = advertisement ?: return
        // The shadow has no remove, so its private scanResults field is edited directly. A renamed
        // field throws here.
        adapter.bluetoothLeScanner?.let { ReflectionHelpers.getField<MutableSet<ScanResult>>(shadowOf(it), "scanResults").remove(result) }
        advertisement = null
    }

    companion object {
        private const val RSSI = -55

        /**
         * What a user does when the app's Bluetooth tab asks (RequestBle): grants the scan,
         * connect and location permissions, and has Bluetooth and location on.
         */
        fun acceptRequests(context: Context) {
            shadowOf(context.applicationContext as Application).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
            )
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }

        /** A fixed random-static address per name (top bits 11), so runs see the same device. */
        fun addressOf(name: String): String {
            val hash = name.hashCode()
            // String.hashCode is fixed by the language, so one name gives one address in every
            // run, and names with equal hashes share one. The 0xC0 sets the top two bits; the 0x5A
            // second byte is fixed.
            val bytes = intArrayOf(0xC0 or (hash ushr 26 and 0x3F), 0x5A, hash ushr 24 and 0xFF, hash ushr 16 and 0xFF, hash ushr 8 and 0xFF, hash and 0xFF)
            return bytes.joinToString(":") { "%02X".format(it) }
        }
    }
}
