package ru.lanvidex.configurator

import androidx.test.core.app.ApplicationProvider.getApplicationContext
import org.junit.rules.ExternalResource
import standin.BleDevice
import standin.UsbConverter
import standin.NetworkDevice

/**
 * The stand-in devices that the start command runs beside the app (README): started before the
 * app starts and stopped after it, as -Dstandins lists them, separated by ',': KIND:ARGUMENTS.
 */
class StandIns(private val spec: String = System.getProperty("standins").orEmpty()) : ExternalResource() {

    private val stops = ArrayList<() -> Unit>()

    override fun before() {
        spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }.forEach { item ->
            val kind = item.substringBefore(':')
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
                // net:ADDRESS[/MODEL]: a network controller (stubs/standin/NetworkDevice.kt), serial 1000<last octet>
                "net" -> NetworkDevice(arguments.substringBefore('/'), arguments.substringAfter('/', "Z5R-WEB"),
                    "1000" + arguments.substringBefore('/').substringAfterLast('.')).also { it.start(); stops += it::stop }
                else -> error("unknown stand-in: $item ($arguments)")
            }
        }
    }

    override fun after() {
        stops.asReversed().forEach { it() }
    }
}
