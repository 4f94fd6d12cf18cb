package standin

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange

/**
 * A stand-in device for runs and tests, not the app's code: the settings web service of a network
 * controller or converter, attached to the web port of [services] (its basic auth checked on every
 * request). It serves the JSON paths of the app's HttpSource (HttpUrl): GET /stat, /network,
 * /workmode, /offline, /ctrl read the configuration it holds; POST /save_network, /save_workmode,
 * /save_ctrl, /access_mode, /offline change it (booleans sent by the app are held as the 1/0 it
 * reads back); /door, /reset, /reset_params and the firmware or configuration file on /fw_up are
 * recorded. Reset restores the configuration it started with. The device's HTML pages
 * ([pages], DeviceWebPages.kt) and telnet shell ([telnet], DeviceTelnet.kt) are attached with it.
 */
class DeviceWeb(val services: DeviceServices, serial: String = "1000" + services.address.substringAfterLast('.')) {

    /** The configuration sections as the app reads them, by their GET paths. */
    val sections = HashMap<String, JsonObject>()
    private val factory: Map<String, String> = mapOf(
        "stat" to """{"sn":"$serial","mode":"WEB","conn":"1","ctrlfw":"4.2","wififw":"1.1.5","uptime":"3600","language":0,"config":1,"ctrl_time":"12:00:00"}""",
        "network" to """{"conn":"1","ssid":"office","key":"secret12","dhcp":"0","ip":"${services.address}","gw":"127.0.0.1","mask":"255.0.0.0","dns":"127.0.0.1","use_proxy":0,"proxyport":0,"proxyaddr":""}""",
        "workmode" to """{"auth":"","mode":0,"web":{"server":"127.0.0.1","port":80,"password":"","period":15,"maxev":10,"use_proxy":0,"proxyport":0,"proxyaddr":""},"server":{"allowip":"127.0.0.1","port":1000},"client":{"remaddr":"127.0.0.1","remport":8000}}""",
        "offline" to """{"access_mode":"0","setup_mode":"0","time":"0"}""",
        "ctrl" to """{"lock":0,"reader":0,"fire":0,"sound":1,"wifiled":1,"t1":3,"t2":0,"t3":0,"lockjumper":0,"config":255,"use_ntp":0,"ntp_tz":3,"ntp_server":"pool.ntp.org","use_http_api":0,"http_api_password":"","uid_7bytes":0}""",
    )

    /** What reached the device besides settings: "reboot", "reset", "door 0", "file NAME", in order. */
    val actions: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** The HTML settings pages (cgi-bin) on the same web port. */
    val pages = DeviceWebPages(services)

    /** The command shell on the telnet port. */
    val telnet = DeviceTelnet(services)

    /** The last file uploaded to /fw_up. */
    @Volatile var uploaded: ByteArray? = null

    init {
        restoreFactory()
    }

    private fun restoreFactory() = synchronized(sections) {
        factory.forEach { (name, json) -> sections[name] = JsonParser.parseString(json).asJsonObject }
    }

    fun attach(): DeviceWeb {
        listOf("stat", "network", "workmode", "ctrl").forEach { name -> handle("/$name") { get(name) } }
        handle("/offline") { if (it.requestMethod == "POST") post(it, "offline") else get("offline") }
        handle("/access_mode") { post(it, "offline") }
        handle("/save_network") { post(it, "network") }
        handle("/save_workmode") { post(it, "workmode") }
        handle("/save_ctrl") { post(it, "ctrl") }
        handle("/door") { actions += "door " + body(it).get("dir").asInt; "" }
        handle("/reset") { actions += "reboot"; "" }
        handle("/reset_params") { restoreFactory(); actions += "reset"; "" }
        handle("/fw_up") { upload(it) }
        pages.attach()
        telnet.attach()
        return this
    }

    /** One exact path on the device's web port, behind its basic auth; the answer is JSON. */
    private fun handle(path: String, answer: (HttpExchange) -> String) {
        services.http.createContext(path) { exchange ->
            when {
                !services.authorized(exchange) -> services.reply(exchange, 401, "")
                exchange.requestURI.path != path -> services.reply(exchange, 404, "")
                else -> {
                    val text = answer(exchange)
                    exchange.responseHeaders.add("Content-Type", "application/json")
                    services.reply(exchange, 200, text)
                }
            }
        }
    }

    private fun get(name: String) = synchronized(sections) { sections.getValue(name).toString() }

    private fun body(exchange: HttpExchange): JsonObject =
        JsonParser.parseString(exchange.requestBody.readBytes().toString(Charsets.UTF_8)).asJsonObject

    /** A save: each key the app sends replaces the held value, nested sections key by key. */
    private fun post(exchange: HttpExchange, name: String): String {
        val sent = body(exchange)
        synchronized(sections) { merge(sections.getValue(name), sent) }
        return "{}"
    }

    private fun merge(into: JsonObject, sent: JsonObject) {
        sent.entrySet().forEach { (key, value) ->
            val held = into.get(key)
            when {
                value.isJsonObject && held != null && held.isJsonObject -> merge(held.asJsonObject, value.asJsonObject)
                // The reads name the DHCP flag "dhcp" and the access mode "access_mode".
                key == "use_dhcp" -> into.add("dhcp", JsonPrimitive(if (value.asBoolean) "1" else "0"))
                key == "mode" && into.has("access_mode") -> into.add("access_mode", JsonPrimitive(value.asString))
                key == "state" && into.has("setup_mode") -> into.add("setup_mode", JsonPrimitive(value.asString))
                else -> into.add(key, readBack(value, held))
            }
        }
    }

    /** A boolean the app sends is read back as the 1/0 (number or text) the held value is. */
    private fun readBack(value: JsonElement, held: JsonElement?): JsonElement {
        if (!value.isJsonPrimitive || !value.asJsonPrimitive.isBoolean) return value
        val bit = if (value.asBoolean) 1 else 0
        return if (held != null && held.isJsonPrimitive && held.asJsonPrimitive.isString) JsonPrimitive("$bit") else JsonPrimitive(bit)
    }

    /**
     * The multipart "datafile": a configuration file (the JSON the app saves from this device) is
     * applied, anything else is taken as firmware.
     */
    private fun upload(exchange: HttpExchange): String {
        val body = exchange.requestBody.readBytes()
        val text = body.toString(Charsets.ISO_8859_1)
        val name = Regex("filename=\"([^\"]*)\"").find(text)?.groupValues?.get(1).orEmpty()
        val start = text.indexOf("\r\n\r\n").let { if (it < 0) 0 else it + 4 }
        val boundary = text.substringBefore("\r\n")
        val end = text.indexOf("\r\n" + boundary, start).let { if (it < 0) text.length else it }
        val file = body.copyOfRange(start, end)
        uploaded = file
        actions += "file $name"
        val config = runCatching { JsonParser.parseString(file.toString(Charsets.UTF_8)).asJsonObject }.getOrNull()
        return if (config != null && applyConfiguration(config)) "str_ctrlconfig_save_ok" else "str_firmware_ok"
    }

    /** Applies a saved configuration file: each of its keys the device holds replaces that value. */
    private fun applyConfiguration(config: JsonObject): Boolean = synchronized(sections) {
        var applied = false
        config.entrySet().forEach { (key, value) ->
            val path = FILE_KEYS[key]?.split('.') ?: return@forEach
            var into: JsonObject? = sections[path[0]]
            path.subList(1, path.size - 1).forEach { into = into?.get(it)?.takeIf { e -> e.isJsonObject }?.asJsonObject }
            val target = into ?: return@forEach
            target.add(path.last(), readBack(value, target.get(path.last())))
            applied = true
        }
        applied
    }

    private companion object {
        /** The configuration file's keys (the app's LocalConfig) to where this device holds them. */
        val FILE_KEYS = mapOf(
            "SSID" to "network.ssid", "WifiPass" to "network.key", "Use_DHCP" to "network.dhcp",
            "IP" to "network.ip", "Gateway" to "network.gw", "NetMask" to "network.mask", "Dns" to "network.dns",
            "Use_Proxy" to "network.use_proxy", "Proxy_Addr" to "network.proxyaddr", "Proxy_Port" to "network.proxyport",
            "AuthKey" to "workmode.auth", "Mode" to "workmode.mode", "URL" to "workmode.web.server",
            "CryptoKey" to "workmode.web.password", "ConnectPeriod" to "workmode.web.period",
            "MaxEvents" to "workmode.web.maxev", "LocalPort" to "workmode.server.port",
            "AllowedIp" to "workmode.server.allowip", "RemoteAddr" to "workmode.client.remaddr",
            "RemotePort" to "workmode.client.remport", "Language" to "stat.language",
            "Use_NTP" to "ctrl.use_ntp", "NTP_Server" to "ctrl.ntp_server", "NTP_TZ" to "ctrl.ntp_tz",
            "HTTP_API" to "ctrl.use_http_api", "HTTP_API_Password" to "ctrl.http_api_password",
        )
    }
}
