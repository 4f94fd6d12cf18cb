/*
 * A stand-in device for runs and tests, not part of the app: a plain network controller on one
 * loopback address of this machine (127.0.0.2, 127.0.0.3, ...). It speaks what the app's
 * NetworkScanning sends and parses:
 *   - UDP discovery "SEEK Z397IP" to the discovery address (setting configurator.broadcast.address)
 *     :9000. As on a LAN segment every running device hears it: one shared listener on that
 *     address hands it to each, and each replies from its own address (the app reads the device's
 *     IP from the reply's source).
 *   - UDP ping "SEEK " to <address>:58000.
 *   Both are answered with "<model>-SW:<version> SN<serial> L1_Port:<port> L2_Port:0 L1_Conn:0
 *   L2_Conn:0 Lock:0", the fields mapDatagramToDeviceDto splits.
 *   - Smart-config: the datagram sizes the esptouch replacement (stubs/com/espressif) sends to
 *     esptouch.target.host:esptouch.target.port, heard through one shared listener. A device that
 *     decoded a whole message (CRC-8 correct) keeps its SSID and password and replies to the
 *     phone's address in it at esptouch.listen.port: [CRC, MAC (6 bytes), its IPv4 address].
 */
package standin

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

class NetworkDevice(
    val address: String,
    val model: String,
    val serial: String,
    val version: String = "1.0",
    val port: Int = 1000,
    val mac: ByteArray = byteArrayOf(2, 0) + InetAddress.getByName(address).address,
) {
    /** The Wi-Fi network last received by smart-config; null until then. */
    @Volatile var ssid: String? = null
        private set
    @Volatile var password: String? = null
        private set

    private var socket: DatagramSocket? = null
    private val message = arrayOfNulls<Int>(256)
    private var position: Int? = null

    private fun reply() = "$model-SW:$version SN$serial L1_Port:$port L2_Port:0 L1_Conn:0 L2_Conn:0 Lock:0".toByteArray()

    fun start() {
        val own = DatagramSocket(InetSocketAddress(address, 58000))
        socket = own
        thread("ping") {
            val buffer = ByteArray(1024)
            while (!own.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                runCatching { own.receive(packet) }.onFailure { return@thread }
                if (String(buffer, 0, packet.length) == "SEEK ") answer(packet)
            }
        }
        synchronized(running) {
            running += this
            if (listeners.isEmpty()) startListeners()
        }
    }

    fun stop() {
        synchronized(running) {
            running -= this
            if (running.isEmpty()) listeners.onEach { it.close() }.clear()
        }
        socket?.close()
    }

    private fun answer(request: DatagramPacket) {
        val data = reply()
        runCatching { socket?.send(DatagramPacket(data, data.size, request.socketAddress)) }
    }

    /** One smart-config datagram of [size] bytes: guide, position or value (stubs/com/espressif). */
    @Synchronized
    private fun hear(size: Int) {
        when (size) {
            in 600..603 -> position = null
            in 300..599 -> position = size - 300
            in 40..295 -> position?.let { message[it] = size - 40; position = null }
        }
        val length = message[0] ?: return
        if (length < 14 || (0 until length).any { message[it] == null }) return
        val m = ByteArray(length) { message[it]!!.toByte() }
        message.fill(null)
        if (crc8(m, length - 1) != m[length - 1]) return
        ssid = String(m, 13, m[1].toInt() and 0xFF)
        password = String(m, 13 + (m[1].toInt() and 0xFF), m[2].toInt() and 0xFF)
        val phone = InetAddress.getByAddress(m.copyOfRange(3, 7))
        val data = byteArrayOf(m[length - 1]) + mac + InetAddress.getByName(address).address
        val listenPort = System.getProperty("esptouch.listen.port", "18266").toInt()
        runCatching { socket?.send(DatagramPacket(data, data.size, phone, listenPort)) }
    }

    companion object {
        private val running = CopyOnWriteArrayList<NetworkDevice>()
        private val listeners = ArrayList<DatagramSocket>()

        /** The shared listeners: discovery on :9000 and the smart-config target. */
        private fun startListeners() {
            val discovery = DatagramSocket(InetSocketAddress(System.getProperty("configurator.broadcast.address", "127.0.0.1"), 9000))
            val smartConfig = DatagramSocket(InetSocketAddress(System.getProperty("esptouch.target.host", "127.0.0.1"),
                System.getProperty("esptouch.target.port", "7001").toInt()))
            listeners += discovery
            listeners += smartConfig
            thread("discovery") {
                val buffer = ByteArray(1024)
                while (true) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    runCatching { discovery.receive(packet) }.onFailure { return@thread }
                    if (String(buffer, 0, packet.length) == "SEEK Z397IP") running.forEach { it.answer(packet) }
                }
            }
            thread("smart-config") {
                val buffer = ByteArray(1024)
                while (true) {
                    val packet = DatagramPacket(buffer, buffer.size)
                    runCatching { smartConfig.receive(packet) }.onFailure { return@thread }
                    running.forEach { it.hear(packet.length) }
                }
            }
        }

        private fun thread(name: String, body: () -> Unit) =
            Thread(body, "standin-$name").apply { isDaemon = true; start() }

        /** CRC-8, polynomial 0x07, initial value 0, as the esptouch replacement computes it. */
        private fun crc8(data: ByteArray, length: Int): Byte {
            var crc = 0
            for (i in 0 until length) {
                crc = crc xor (data[i].toInt() and 0xFF)
                repeat(8) { crc = if (crc and 0x80 != 0) ((crc shl 1) xor 0x07) and 0xFF else (crc shl 1) and 0xFF }
            }
            return crc.toByte()
        }
    }
}
