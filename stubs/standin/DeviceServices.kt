package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Base64
import kotlin.concurrent.thread

/**
 * A stand-in device for runs and tests, not the app's code: the TCP side of a network controller
 * or converter on one loopback address of this machine, with the credentials it is started with.
 * - web port 80: HTTP basic auth, as the app's network sources check it (GET / with
 *   "Authorization: Basic base64(login:password)": 200, else 401);
 * - telnet port 23: the command shell, opened by a line holding the password, which the shell
 *   answers with its banner "MODEL command shell" (a wrong password closes the connection);
 * - [port] (the port the device reports in discovery): the password exchange of
 *   SettingsRepositoryImpl.requestPassword: the RFC 2217 set-baud-rate sub-negotiation
 *   (IAC SB 44 1 b3 b2 b1 b0 IAC SE) switches the port to advanced mode, where the info request
 *   0xC8 0x0D is answered with one line "login,password".
 * Paths other than "/" answer 404; later sessions add the device's settings pages to [http].
 */
class DeviceServices(
    val address: String,
    @Volatile var login: String,
    @Volatile var password: String,
    val model: String = "Z397-WEB",
    val port: Int = 1000,
    val webPort: Int = 80,
    val telnetPort: Int = 23,
) {
    lateinit var http: HttpServer
        private set
    private val servers = ArrayList<ServerSocket>()
    private val clients = ArrayList<Socket>()

    fun start(): DeviceServices {
        val host = InetAddress.getByName(address)
        http = HttpServer.create(InetSocketAddress(host, webPort), 0)
        http.createContext("/") { exchange ->
            when {
                !authorized(exchange) -> {
                    exchange.responseHeaders.add("WWW-Authenticate", "Basic realm=\"$model\"")
                    reply(exchange, 401, "")
                }
                exchange.requestURI.path == "/" -> reply(exchange, 200, "<html><body>$model</body></html>")
                else -> reply(exchange, 404, "")
            }
        }
        http.start()
        serve(ServerSocket(telnetPort, 50, host), ::telnet)
        serve(ServerSocket(port, 50, host), ::passwordPort)
        return this
    }

    fun stop() {
        if (::http.isInitialized) http.stop(0)
        synchronized(clients) { clients.forEach { runCatching { it.close() } } }
        servers.forEach { runCatching { it.close() } }
    }

    /** Whether the request carries this device's login and password as HTTP basic auth. */
    fun authorized(exchange: HttpExchange): Boolean =
        exchange.requestHeaders.getFirst("Authorization") ==
            "Basic " + Base64.getEncoder().encodeToString("$login:$password".toByteArray())

    fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        // One request a connection: a client's kept connection never outlives a stopped device.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun serve(server: ServerSocket, session: (Socket) -> Unit) {
        servers.add(server)
        thread(isDaemon = true, name = "standin $address:${server.localPort}") {
            while (!server.isClosed) {
                val client = runCatching { server.accept() }.getOrNull() ?: break
                synchronized(clients) { clients.add(client) }
                thread(isDaemon = true) {
                    client.use { runCatching { session(it) } }
                    synchronized(clients) { clients.remove(client) }
                }
            }
        }
    }

    /** The shell opens on the password line; after the banner it holds the line until closed. */
    private fun telnet(client: Socket) {
        val input = client.getInputStream()
        val line = readLine(input) ?: return
        if (line != password) return
        client.getOutputStream().write("$model command shell\r\n".toByteArray())
        client.getOutputStream().flush()
        while (true) shell(readLine(input) ?: break)?.let { client.getOutputStream().write(it.toByteArray()) }
    }

    /** The shell's answer to one command line (DeviceTelnet.kt attaches it); null answers nothing. */
    @Volatile var shell: (String) -> String? = { null }

    private fun passwordPort(client: Socket) {
        val input = client.getInputStream()
        var advanced = false
        while (true) {
            when (input.read()) {
                -1 -> return
                IAC -> if (input.read() == SB && input.read() == COM_PORT && input.read() == SET_BAUDRATE) {
                    ByteArray(4).also { readFully(input, it) }
                    if (input.read() == IAC && input.read() == SE) advanced = true
                }
                INFO_PASS -> if (input.read() == CR && advanced) {
                    client.getOutputStream().write("$login,$password\r\n".toByteArray())
                    client.getOutputStream().flush()
                }
                else -> {}
            }
        }
    }

    private fun readFully(input: InputStream, into: ByteArray) {
        var n = 0
        while (n < into.size) {
            val r = input.read(into, n, into.size - n)
            if (r < 0) return
            n += r
        }
    }

    private fun readLine(input: InputStream): String? {
        val out = ByteArrayOutputStream()
        while (true) {
            val b = input.read()
            if (b < 0) return if (out.size() == 0) null else out.toString(Charsets.UTF_8.name())
            if (b == '\n'.code) return out.toString(Charsets.UTF_8.name()).trimEnd('\r')
            out.write(b)
        }
    }

    private companion object {
        const val IAC = 0xFF
        const val SB = 0xFA
        const val SE = 0xF0
        const val COM_PORT = 0x2C
        const val SET_BAUDRATE = 0x01
        const val INFO_PASS = 0xC8
        const val CR = 0x0D
    }
}
