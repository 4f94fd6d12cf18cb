/*
 * A stand-in device for runs and tests: the TCP side of the byte-protocol converter (ByteDevice)
 * for socket devices (SocketSource). It listens on one loopback address and port, takes each
 * request as the app writes it (a frame ends with 0x0D, the telnet switch to advanced mode with
 * FF F0) and writes the device's answer back in one piece.
 */
package standin

import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import kotlin.concurrent.thread

class ByteDeviceServer(val device: ByteDevice, address: String, port: Int) : AutoCloseable {

    private val server = ServerSocket().apply {
        reuseAddress = true
        bind(InetSocketAddress(InetAddress.getByName(address), port))
    }
    private val clients = java.util.concurrent.CopyOnWriteArrayList<Socket>()
    /** How many of the app's connections are still open. */
    val openConnections: Int get() = clients.count { !it.isClosed }

    init {
        thread(isDaemon = true, name = "byte-device-$address") {
            while (!server.isClosed) {
                val client = try { server.accept() } catch (e: java.io.IOException) { break }
                clients += client
                thread(isDaemon = true) { serve(client) }
            }
        }
    }

    private fun serve(client: Socket) = client.use {
        val input = it.getInputStream()
        val output = it.getOutputStream()
        val request = ByteArrayOutputStream()
        while (true) {
            val b = try { input.read() } catch (e: java.io.IOException) { -1 }
            if (b < 0) break
            request.write(b)
            val bytes = request.toByteArray()
            val telnet = (bytes[0].toInt() and 0xFF) == 0xFF
            val done = if (telnet) bytes.size >= 2 && (b == 0xF0 && (bytes[bytes.size - 2].toInt() and 0xFF) == 0xFF) else b == 0x0D
            if (!done) continue
            request.reset()
            val answer = device.answer(bytes)
            if (trace) println("BYTE DEVICE ${hex(bytes)} -> ${answer?.let { a -> hex(a) }}")
            answer?.let { a -> output.write(a); output.flush() }
        }
    }

    private val trace = System.getProperty("standin.trace") != null
    private fun hex(bytes: ByteArray) = bytes.joinToString(" ") { "%02X".format(it) }

    override fun close() {
        server.close()
        clients.forEach { runCatching { it.close() } }
    }
}
