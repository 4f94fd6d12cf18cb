package ru.lanvidex.configurator

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.BleDevice
import standin.NetworkDevice
import standin.UsbConverter

/**
 * The stand-in devices that the start command runs beside the app (README): started before the
 * app starts and stopped after it, as -Dstandins lists them, separated by ',': KIND:ARGUMENTS.
 */
class StandIns(private val spec: String = System.getProperty("standins").orEmpty()) : ExternalResource() {

    private val stops = ArrayList<() -> Unit>()

    /** The settings web services of the web: devices (stubs/standin/DeviceWeb.kt), in order. */
    val web = ArrayList<standin.DeviceWeb>()

    override fun before() {
        spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { item ->
            val kind = item.substringBefore(':')
            // An item with no ':' gets empty arguments.
            val arguments = item.substringAfter(':', "")
            when (kind) {
                "ble" -> BleDevice(arguments, behind = standin.ByteDevice()).also { BleDevice.acceptRequests(getApplicationContext()); it.advertise(); stops += it::stop }
                "usb" -> UsbConverter.parse(arguments).also { it.attach(getApplicationContext()); stops += { it.detach(getApplicationContext()) } }
                "byte" -> arguments.split(':').let { a ->
                    val server = standin.ByteDeviceServer(
                        standin.ByteDevice(standin.ByteDevice.Licence.of(a.getOrElse(2) { "full" })), a[0], a[1].toInt()
                    )
                    stops += { server.close() }
                }
                // web:ADDRESS:LOGIN:PASSWORD[:PORT]: the device's HTTP, telnet and password ports
                "web" -> {
                    val a = arguments.split(':')
                    // Wi-Fi is reported before the services start.
                    wifiConnected()
                    val device = standin.DeviceServices(a[0], a[1], a[2], port = a.getOrNull(3)?.toInt() ?: 1000).start()
                    val services = standin.DeviceWeb(device).attach().also { web += it }
                    stops.add { device.stop() }
                    // what reached the device, shown when the run ends
                    stops.add {
                        println("stand-in web ${a[0]}: HTTP ${services.actions}, network ${services.sections["network"]}; " +
                            "pages ${services.pages.actions}, ${services.pages.values.filterKeys { it.startsWith("wifi") }}; " +
                            "telnet ${services.telnet.actions}, ${services.telnet.settings.filterKeys { it.startsWith("NET") }}")
                    }
                }
                // net:ADDRESS[/MODEL[/VERSION]]: a network controller (stubs/standin/NetworkDevice.kt), serial 1000<last octet>
                "net" -> arguments.split('/').let { a ->
                    NetworkDevice(a[0], a.getOrElse(1) { "Z5R-WEB" }, "1000" + a[0].substringAfterLast('.'), a.getOrElse(2) { "1.0" })
                }.also { it.start(); stops += it::stop }
                else -> error("unknown stand-in: $item ($arguments)")
            }
        }
    }

    /** The phone is on Wi-Fi, as the app's network paths require (isInternetAvailable). */
    private fun wifiConnected() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    override fun after() {
        stops.asReversed().forEach { it() }
    }
}
