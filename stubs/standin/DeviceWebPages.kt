package standin

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/**
 * A stand-in device for runs and tests, not the app's code: the HTML settings pages (cgi-bin) of a
 * network controller, attached to the web port of [services] behind its basic auth, as the app's
 * ParserSource reads them with Jsoup (ParsingUrl, parser/mappers) and posts its forms (ParseApi).
 * It holds its settings as the values of the pages' fields, by field id; a saved form changes
 * them, so the pages read back what was written. /cgi-bin/mode shows the mode posted as MODE (the
 * active one when none is). Door, reboot, reset and the files uploaded are recorded in [actions].
 */
class DeviceWebPages(val services: DeviceServices) {

    val values = HashMap<String, String>()
    val actions: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    private val factory = mapOf(
        "time" to "12:00:00", "ctrlfw" to "3.20", "wififw" to "1.0.83", "conn" to "1",
        "wifi_ssid" to "office", "wifi_encr" to "WPA2", "wifi_key" to "secret12", "cb_wlan_dhcp" to "",
        "in_wlan_ip" to services.address, "in_wlan_mask" to "255.0.0.0", "in_wlan_gate" to "127.0.0.1", "in_wlan_dns" to "127.0.0.1",
        "cb_lan_dhcp" to "1", "in_lan_ip" to "", "in_lan_mask" to "", "in_lan_gate" to "", "in_lan_dns" to "",
        "sel_3g_dev" to "0", "in_3g_apn" to "", "in_3g_user" to "", "in_3g_pass" to "", "sel_4g_dev" to "0", "in_4g_apn" to "",
        "mode" to "0", "in_auth" to "", "cb_use_ntp" to "", "in_ntp_server" to "pool.ntp.org", "in_ntp_tz" to "1",
        "in_server" to "127.0.0.1", "in_port" to "80", "in_path" to "/", "in_password" to "", "in_period" to "15",
        "in_max_ev" to "10", "cb_proxy" to "", "in_proxyadr" to "", "in_proxyport" to "0",
        "in_locport" to "1000", "in_allowip" to "127.0.0.1", "in_remaddr" to "127.0.0.1", "in_remport" to "8000",
        "webjson_remaddr" to "127.0.0.1", "webjson_period" to "15", "webjson_login" to "", "webjson_password" to "",
        "websocket_remaddr" to "127.0.0.1",
        "LOCK_MODE" to "0", "READER" to "0", "FIRE" to "", "SOUND" to "1", "EXT" to "", "API_KEY" to "",
        "T1" to "3", "T2" to "0", "T3" to "0",
    )

    init { restoreFactory() }

    private fun restoreFactory() = synchronized(values) { values.clear(); values.putAll(factory) }

    fun attach(): DeviceWebPages {
        page("stat") { stat() }
        page("ctrl") { table(select("LOCK_MODE", LOCKS) + radios() + checks("FIRE", "SOUND", "EXT") + inputs("T1", "T2", "T3", "API_KEY")) }
        page("lan_wlan") { fieldset(CONNECTIONS[v("conn").toInt()], "") }
        page("wlan_cfg") {
            fieldset("Wi-Fi", inputs("wifi_ssid", "wifi_encr", "wifi_key")) +
                fieldset("IP", checks("cb_wlan_dhcp") + inputs("in_wlan_ip", "in_wlan_mask", "in_wlan_gate", "in_wlan_dns"))
        }
        page("lan_cfg") { fieldset("IP", checks("cb_lan_dhcp") + inputs("in_lan_ip", "in_lan_mask", "in_lan_gate", "in_lan_dns")) }
        page("3g_cfg") { fieldset("3G", select("sel_3g_dev", listOf("modem")) + inputs("in_3g_apn", "in_3g_user", "in_3g_pass")) }
        page("4g_cfg") { fieldset("4G", select("sel_4g_dev", listOf("modem")) + inputs("in_4g_apn")) }
        page("mode") { mode(form(it)["MODE"]?.firstOrNull()) }
        page("conn_save") { saveConnection(form(it)); "" }
        page("ctrl_save") { saveController(form(it)); "" }
        page("mode_save") { saveMode(form(it)); "" }
        page("command") { actions += "door " + form(it)["DIR"]?.firstOrNull(); "" }
        page("reboot") { actions += "reboot"; "" }
        page("factory_reset") { restoreFactory(); actions += "reset"; "" }
        page("get_cfg") { it.responseHeaders.add("Title", "z5rweb.cfg"); configuration() }
        page("set_cfg") { upload(it, "cnfgfile") }
        page("fw_up") { upload(it, "datafile") }
        return this
    }

    private fun page(name: String, answer: (HttpExchange) -> String) {
        val path = "/cgi-bin/$name"
        services.http.createContext(path) { exchange ->
            when {
                !services.authorized(exchange) -> services.reply(exchange, 401, "")
                exchange.requestURI.path != path -> services.reply(exchange, 404, "")
                else -> {
                    val text = synchronized(values) { answer(exchange) }
                    exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                    services.reply(exchange, 200, text)
                }
            }
        }
    }

    private fun v(id: String) = values[id].orEmpty()
    private fun esc(s: String) = s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")
    private fun inputs(vararg ids: String) = ids.joinToString("") { "<input type=\"text\" id=\"$it\" value=\"${esc(v(it))}\">" }
    private fun checks(vararg ids: String) =
        ids.joinToString("") { "<input type=\"checkbox\" id=\"$it\"${if (v(it).isNotEmpty()) " checked" else ""}>" }
    private fun select(id: String, options: List<String>) = "<select id=\"$id\">" +
        options.mapIndexed { i, o -> "<option${if (v(id) == "$i") " selected" else ""}>$o</option>" }.joinToString("") + "</select>"
    private fun radios() = (0..1).joinToString("") {
        "<input type=\"radio\" name=\"READER\" value=\"$it\"${if (v("READER") == "$it") " checked" else ""}>"
    }
    private fun table(cells: String) = "<html><body><table><tr><td>$cells</td></tr></table></body></html>"
    private fun fieldset(legend: String, content: String) = "<fieldset><legend>$legend</legend>$content</fieldset>"

    /** The status table: the app reads row 1 (time), 3 (mode), 9 and 10 (firmware versions). */
    private fun stat(): String {
        val rows = MutableList(11) { "<tr><td>-</td><td></td></tr>" }
        rows[1] = "<tr><td>Время</td><td>${v("time")}</td></tr>"
        rows[3] = "<tr><td>Режим</td><td>${MODES[v("mode").toInt()]}</td></tr>"
        rows[9] = "<tr><td>Контроллер</td><td>${v("ctrlfw")}</td></tr>"
        rows[10] = "<tr><td>Wi-Fi</td><td>${v("wififw")}</td></tr>"
        return "<html><body><table>${rows.joinToString("")}</table></body></html>"
    }

    private fun mode(shown: String?): String {
        val index = shown?.let { MODES.indexOf(it) }?.takeIf { it >= 0 } ?: v("mode").toInt()
        val common = inputs("in_auth") + select("mode", MODES) + checks("cb_use_ntp") + inputs("in_ntp_server") + select("in_ntp_tz", ZONES)
        val fields = when (index) {
            0 -> inputs("in_server", "in_port", "in_path", "in_password", "in_period", "in_max_ev", "in_proxyadr", "in_proxyport") + checks("cb_proxy")
            1 -> inputs("in_locport", "in_allowip")
            2 -> inputs("in_remaddr", "in_remport")
            4 -> inputs("webjson_remaddr", "webjson_period", "webjson_login", "webjson_password")
            5 -> inputs("websocket_remaddr")
            else -> ""
        }
        return "<html><body>" + fieldset("Общие", common) + fieldset(MODES[index], fields) + "</body></html>"
    }

    /** The form fields as sent (application/x-www-form-urlencoded), a name may repeat. */
    private fun form(exchange: HttpExchange): Map<String, List<String>> =
        exchange.requestBody.readBytes().toString(Charsets.UTF_8).split('&').filter { it.contains('=') }
            .map { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
            .groupBy({ it.first }, { it.second })

    /** Text fields take the value sent; a checkbox is on when sent as "on", "dhcp" or "ntp". */
    private fun take(sent: Map<String, List<String>>, texts: List<String>, checkboxes: List<String> = emptyList()) {
        texts.forEach { id -> sent[id]?.firstOrNull()?.let { values[id] = it } }
        checkboxes.forEach { id -> values[id] = if (sent[id].orEmpty().any { it in ON }) "1" else "" }
    }

    private fun saveConnection(sent: Map<String, List<String>>) {
        val type = sent["conn_type"]?.firstOrNull() ?: return
        values["conn"] = "${listOf("ETH", "WIFI", "3G", "4G").indexOf(type)}"
        when (type) {
            "ETH" -> take(sent, listOf("in_lan_ip", "in_lan_mask", "in_lan_gate", "in_lan_dns"), listOf("cb_lan_dhcp"))
            "WIFI" -> take(sent, listOf("wifi_ssid", "wifi_encr", "wifi_key", "in_wlan_ip", "in_wlan_mask", "in_wlan_gate", "in_wlan_dns"), listOf("cb_wlan_dhcp"))
            "3G" -> take(sent, listOf("in_3g_apn", "in_3g_user", "in_3g_pass"))
            "4G" -> take(sent, listOf("in_4g_apn"))
        }
    }

    private fun saveController(sent: Map<String, List<String>>) =
        take(sent, listOf("LOCK_MODE", "READER", "API_KEY", "T1", "T2", "T3"), listOf("FIRE", "SOUND", "EXT"))

    private fun saveMode(sent: Map<String, List<String>>) {
        val index = MODES.indexOf(sent["mode"]?.firstOrNull())
        if (index < 0) return
        values["mode"] = "$index"
        take(sent, listOf("in_auth", "in_ntp_server"), listOf("cb_use_ntp"))
        // The zone is sent as its entry with the sign turned (the app's getTextNtpById).
        sent["in_ntp_tz"]?.firstOrNull()?.let { zone ->
            val entry = if (zone.contains("+")) zone.replace("+", "-") else zone.replace("-", "+")
            ZONES.indexOf(entry).takeIf { it >= 0 }?.let { values["in_ntp_tz"] = "$it" }
        }
        sent["in_maxev"]?.firstOrNull()?.let { values["in_max_ev"] = it }
        take(sent, listOf("in_server", "in_port", "in_path", "in_password", "in_period", "in_proxyadr", "in_proxyport",
            "in_locport", "in_allowip", "in_remaddr", "in_remport", "webjson_remaddr", "webjson_period", "webjson_login",
            "webjson_password", "websocket_remaddr"), if (index == 0) listOf("cb_proxy") else emptyList())
    }

    /** The configuration file: one "id=value" line per held setting. */
    private fun configuration() = values.entries.sortedBy { it.key }.joinToString("\n") { "${it.key}=${it.value}" }

    /** A multipart upload: [field] "cnfgfile" is a configuration file (applied), "datafile" firmware. */
    private fun upload(exchange: HttpExchange, field: String): String {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val name = Regex("name=\"([^\"]*)\"; filename=\"([^\"]*)\"").find(text)?.groupValues ?: return ""
        if (name[1] != field) return ""
        actions += "file ${name[2]}"
        if (field == "datafile") return "CTRL UPDATE PERFORMED"
        val start = text.indexOf("\r\n\r\n") + 4
        text.substring(start, text.indexOf("\r\n--", start).let { if (it < 0) text.length else it }).lines()
            .filter { it.contains('=') && it.substringBefore('=') in factory }
            .forEach { values[it.substringBefore('=')] = it.substringAfter('=') }
        return "Конфигурация записана"
    }

    private companion object {
        val ON = setOf("on", "dhcp", "ntp")
        val MODES = listOf("WEB", "SERVER", "CLIENT", "OFFLINE", "WEBJSON", "WEBSOCKET")
        val CONNECTIONS = listOf("Ethernet", "Wi-Fi", "3G", "4G")
        val ZONES = listOf("GMT-3", "GMT+0", "GMT+3")
        val LOCKS = listOf("Электромагнитный", "Электромеханический", "Турникет")
    }
}
