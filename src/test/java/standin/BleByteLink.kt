/*
 * A stand-in for runs and tests: the GATT side of a stand-in Bluetooth controller (BleDevice) as
 * Robolectric's Bluetooth (ShadowBluetoothDevice, ShadowBluetoothGatt) carries it. When the app
 * connects GATT to the device, the link comes up, the system pairs with it (ACTION_BOND_STATE_CHANGED
 * with BOND_BONDED) and the device offers the service the app's BleSource looks for (0x00FF):
 * ff01 carries the byte protocol (a written request is handed to the ByteDevice behind it and its
 * answer becomes the characteristic's value, read back by the app), ff02, ff03 and ff04 hold the
 * network, mode and controller settings as the JSON the app's mappers read and write.
 */
package standin

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.content.Intent
import java.util.UUID
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The link lives as long as the interceptor installed in init holds it; no other reference is
 * needed.
 */
class BleByteLink(private val device: BluetoothDevice, val behind: ByteDevice) {

    /** The settings the controller keeps (ff02 network, ff03 mode, ff04 controller), as it starts. */
    private val settings = mutableMapOf(
        uuid(0xFF02) to JSONObject(mapOf("conn" to "1", "ssid" to "", "key" to "", "dhcp" to "1", "ip" to "127.0.0.1",
            "gw" to "127.0.0.1", "mask" to "255.0.0.0", "dns" to "127.0.0.1", "use_proxy" to "0", "proxyport" to 0, "proxyaddr" to "")),
        uuid(0xFF03) to JSONObject(mapOf("auth" to "", "mode" to 0,
            "web" to mapOf("server" to "", "password" to "", "period" to 0, "maxev" to 0),
            "server" to mapOf("port" to 0, "allowip" to ""), "client" to mapOf("remport" to 0, "remaddr" to ""),
            "offline" to mapOf("accept" to 0), "webjson" to mapOf("server" to "", "period" to 0, "protocol" to 0))),
        uuid(0xFF04) to JSONObject(mapOf("lock" to 0, "reader" to 0, "fire" to 0, "sound" to 0, "t1" to 0, "t2" to 0, "t3" to 0,
            "lockjumper" to 0, "config" to 0, "use_ntp" to 0, "ntp_tz" to 0, "ntp_server" to "", "use_http_api" to 0,
            "http_api_password" to "", "uid_7bytes" to 0)),
    )

    init {
        // serve runs on every GATT connect the app makes to this device, not once.
        shadowOf(device).setGattConnectionInterceptor { gatt -> serve(gatt) }
    }

    private fun serve(gatt: BluetoothGatt) {
        if (trace) println("BLE GATT connect ${device.address}")
        val shadow = shadowOf(gatt)
        val service = BluetoothGattService(uuid(0x00FF), BluetoothGattService.SERVICE_TYPE_PRIMARY)
        listOf(BYTES, uuid(0xFF02), uuid(0xFF03), uuid(0xFF04)).forEach {
            service.addCharacteristic(BluetoothGattCharacteristic(it,
                BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE))
        }
        // Each connect publishes the kept settings again, so values written on one connection read
        // back on the next. ff01 has no entry and starts without a value.
        service.characteristics.forEach { c -> settings[c.uuid]?.let { c.value = it.toString().toByteArray() } }
        shadow.addDiscoverableService(service)
        // The app's callback is taken before it is replaced, and every event is forwarded to it.
        val app = shadow.gattCallback
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
            override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
            // written runs first, so the characteristic already holds the answer or the merged
            // settings when the app learns the write finished and reads it back.
            override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
                written(c)
                app.onCharacteristicWrite(g, c, status)
            }
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, value: ByteArray, status: Int) =
                app.onCharacteristicRead(g, c, value, status)
            // Both read overloads are forwarded. Newer platforms call the value-carrying one and
            // older ones this one, so dropping either loses reads on those levels.
            @Deprecated("Android 12 and lower")
            override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) =
                app.onCharacteristicRead(g, c, status)
        })
        // The link comes up, and the system pairs with the controller.
        gatt.connect()
        // Bond state is set before the broadcast, so a receiver that queries the device sees
        // BOND_BONDED.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
            .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
    }

    /** A write: ff01 gets the device's answer as its value, a settings characteristic takes the keys written. */
    private fun written(c: BluetoothGattCharacteristic) {
        val value = c.value ?: return
        if (c.uuid == BYTES) {
            // With no answer the value becomes empty rather than staying the request, so the app
            // never reads its own bytes back.
            c.value = behind.answer(value) ?: ByteArray(0)
        } else settings[c.uuid]?.let { kept ->
            val update = JSONObject(String(value, Charsets.UTF_8))
            update.keys().forEach { kept.put(it, update.get(it)) }
            c.value = kept.toString().toByteArray()
        }
    }

    companion object {
        /**
         * Tracing is on when the property is set at all, whatever its value.
         */
        private val trace = System.getProperty("standin.trace") != null
        private fun uuid(short: Int): UUID = UUID.fromString("%08x-0000-1000-8000-00805f9b34fb".format(short))
        /**
         * uuid(0xFF01) gives 0000ff01-0000-1000-8000-00805f9b34fb.
         */
        private val BYTES = uuid(0xFF01)
    }
}
