package standin

/**
 * A stand-in device for runs and tests, not the app's code: the command shell of a converter
 * configured over telnet, answering the lines the app's TelnetSource sends after the banner of
 * [services]' telnet port: "cfg" lists the settings it holds as "[GROUP] NAME=value" lines (the
 * form ReaderTelnetConfiguration reads, RING_MODE last), "set GROUP NAME VALUE" changes one ("OK",
 * or "## Syntax error" for a setting it doesn't hold), "rst" reboots (recorded in [actions]); an
 * empty line gets the prompt.
 */
class DeviceTelnet(val services: DeviceServices, serial: String = "1000" + services.address.substringAfterLast('.')) {

    /** The settings by "GROUP NAME", in the order "cfg" lists them. */
    val settings = LinkedHashMap<String, String>()
    val actions: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    init {
        listOf(
            "SYS SERIAL_NUMBER" to serial, "SYS FW_VERSION" to "1.5", "SYS MODE" to "SERVER", "SYS AUTH_KEY" to "",
            "SYS LANGUAGE" to "0", "NET USE_DHCP" to "0", "NET LOCAL_IP" to services.address, "NET NETMASK" to "255.0.0.0",
            "NET GATEWAY" to "127.0.0.1", "NET DNS" to "127.0.0.1", "NET NODATA_TIMEOUT" to "60", "NET USE_PROXY" to "0",
            "NET PROXY_ADDR" to "", "NET PROXY_PORT" to "0", "WEB SERVER" to "127.0.0.1", "WEB PORT" to "80", "WEB PATH" to "/",
            "WEB CONNECT_PERIOD" to "15", "WEB PASSWORD" to "", "WEB RESCAN_PERIOD" to "60", "WEB MAX_EVENTS" to "10",
            "LINE1 LINE1_PORT" to "1000", "LINE1 LINE1_BAUD" to "19200", "LINE1 LINE1_PARITY" to "NONE",
            "LINE1 LINE1_REMOTE_ADDR" to "127.0.0.1", "LINE1 LINE1_REMOTE_PORT" to "8000", "LINE1 LINE1_ALLOWED_IP" to "127.0.0.1",
            "LINE2 LINE2_PORT" to "1001", "LINE2 LINE2_BAUD" to "19200", "LINE2 LINE2_PARITY" to "NONE",
            "LINE2 LINE2_REMOTE_ADDR" to "127.0.0.1", "LINE2 LINE2_REMOTE_PORT" to "8001", "LINE2 LINE2_ALLOWED_IP" to "127.0.0.1",
            "SYS RING_MODE" to "0",
        ).forEach { (key, value) -> settings[key] = value }
    }

    fun attach(): DeviceTelnet {
        services.shell = ::answer
        return this
    }

    private fun answer(line: String): String = synchronized(settings) {
        val words = line.trim().split(' ', limit = 4)
        when {
            line.isBlank() -> "> \r\n"
            words[0] == "cfg" -> settings.entries.joinToString("") { (key, value) ->
                "[${key.substringBefore(' ')}] ${key.substringAfter(' ')}=$value\r\n"
            }
            words[0] == "rst" -> { actions += "reboot"; "Rebooting\r\n" }
            words[0] == "set" && words.size >= 3 && "${words[1]} ${words[2]}" in settings -> {
                settings["${words[1]} ${words[2]}"] = words.getOrElse(3) { "" }
                "OK\r\n"
            }
            else -> "## Syntax error\r\n"
        }
    }
}
