/*
 * Translates between a flat telnet configuration, whose fields hold string values, and the
 * structured network and mode configuration objects, and turns those objects into UTF-8 JSON
 * bytes. The to* readers pass numeric and flag strings through getInt or getBoolean and copy text
 * as it is. The updateBy* writers reverse this, writing only non-null fields through setNewValue
 * as strings, with flags written as "1" or "0". Separately, a UDP discovery reply is split into a
 * Device.
 */
package ru.lanvidex.data.utils

import java.net.DatagramPacket
import org.json.JSONObject
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigNetwork
import ru.lanvidex.domain.entity.api.config.ModeClient
import ru.lanvidex.domain.entity.api.config.ModeOffline
import ru.lanvidex.domain.entity.api.config.ModeRs
import ru.lanvidex.domain.entity.api.config.ModeServer
import ru.lanvidex.domain.entity.api.config.ModeWebJson
import ru.lanvidex.domain.entity.api.config.ModeWebServer
import ru.lanvidex.domain.entity.converter.Device
import ru.lanvidex.domain.entity.telnet.TelnetConfig

/**
 * conn, ssid and key are always null here because they are filled from no telnet field.
 */
fun TelnetConfig?.toNetConfig(): ConfigNetwork {
    return ConfigNetwork(
        conn = null,
        ssid = null,
        key = null,
        useDhcp = getBoolean(this?.use_dhcp?.value),
        ip = this?.local_ip?.value,
        gateWay = this?.gtway?.value,
        dns = this?.dns?.value,
        mask = this?.netMask?.value,
        useProxy = getBoolean(this?.use_proxy?.value),
        proxyport = getInt(this?.proxy_port?.value),
        proxyaddr = this?.proxy_addr?.value
    )
}

/**
 * If network or the receiver is null, nothing is written. Otherwise each non-null field overwrites
 * its telnet value, and null fields leave the old value in place.
 */
fun TelnetConfig?.updateByNetConfig(network: ConfigNetwork?) {
    network?.let { net ->
        net.useDhcp.let { this?.use_dhcp?.setNewValue(if (it == true) "1" else "0") }
        net.ip?.let { this?.local_ip?.setNewValue(it) }
        net.mask?.let { this?.netMask?.setNewValue(it) }
        net.gateWay?.let { this?.gtway?.setNewValue(it) }
        net.dns?.let { this?.dns?.setNewValue(it) }
        net.useProxy?.let { this?.use_proxy?.setNewValue(if (it) "1" else "0") }
        // The port is stored as its decimal text, so 8080 becomes "8080".
        net.proxyport?.let { this?.proxy_port?.setNewValue(it.toString()) }
        net.proxyaddr?.let { this?.proxy_addr?.setNewValue(it) }
    }
}

/**
 * Numeric fields here go through getInt, like the client ports.
 */
fun TelnetConfig?.toModeConfig(): ConfigMode {
    // The proxy fields come from the same use_proxy, proxy_port and proxy_addr values that
    // toNetConfig reads. A change written through either update function therefore shows up in
    // both views.
    val web = ModeWebServer(
        server = this?.server?.value,
        password = this?.password?.value,
        period = getInt(this?.connect_period?.value),
        maxev = getInt(this?.max_events?.value),
        port = getInt(this?.port?.value),
        useProxy = getBoolean(this?.use_proxy?.value),
        proxyport = getInt(this?.proxy_port?.value),
        proxyaddr = this?.proxy_addr?.value
    )

    val server = ModeServer(
        port = null,
        allowip = null,
        allowip1 = this?.line1_al_ip?.value,
        port1 = getInt(this?.line1_port?.value),
        allowip2 = this?.line2_al_ip?.value,
        port2 = getInt(this?.line2_port?.value)
    )

    val client = ModeClient(
        remotePort = null,
        remoteAddress = null,
        remoteAddress1 = this?.line1_rem_addr?.value,
        remotePort1 = getInt(this?.line1_rem_port?.value),
        remoteAddress2 = this?.line2_rem_addr?.value,
        remotePort2 = getInt(this?.line2_rem_port?.value),
    )

    // A baud value is only converted when the telnet value is non-null, so a missing baud stays
    // null. Parity strings become list positions through getPositionByValueRs.
    val rs485 = ModeRs(
        baud1 = this?.line1_baud?.value?.let { getInt(it) },
        baud2 = this?.line2_baud?.value?.let { getInt(it) },
        parity1 = this?.getPositionByValueRs(this.line1_parity?.value),
        parity2 = this?.getPositionByValueRs(this.line2_parity?.value),
    )

    // Offline and webjson settings have no telnet fields, so they are always null in the result.
    val offline: ModeOffline? = null
    val webjson: ModeWebJson? = null

    val modesList = getDefaultListMode(
        webServer = web,
        server = server,
        client = client,
        offline = offline,
        webJson = webjson
    )

    // The stored mode string becomes a list position. If the receiver is null or
    // getPositionByValue gives null, the mode falls back to 0.
    return ConfigMode(
        auth = this?.auth_key?.value,
        mode = this?.getPositionByValue(this.mode?.value) ?: 0,
        web = web,
        server = server,
        client = client,
        offline = offline,
        webjson = webjson,
        rs485 = rs485,
        wifi24 = null,
        ringMode = this?.ring_mode?.value,
        listMode = modesList
    )
}

fun TelnetConfig?.updateByModeConfig(modeConf: ConfigMode?) {
    modeConf?.let { mode ->
        mode.auth?.let { this?.auth_key?.setNewValue(it) }
        // Mode positions go back to stored strings through getModeByPosition. When it gives null,
        // the mode field is left unchanged.
        this?.getModeByPosition(mode.mode)?.let { this?.mode?.setNewValue(it) }
        mode.ringMode?.let { this?.ring_mode?.setNewValue(it) }

        mode.web?.let { web ->
            web.server?.let { this?.server?.setNewValue(it) }
            web.password?.let { this?.password?.setNewValue(it) }
            web.port?.let { this?.port?.setNewValue(it.toString()) }
            web.maxev?.let { this?.max_events?.setNewValue(it.toString()) }
            web.period?.let { this?.connect_period?.setNewValue(it.toString()) }
            web.useProxy?.let { this?.use_proxy?.setNewValue(if (it) "1" else "0") }
            web.proxyaddr?.let { this?.proxy_addr?.setNewValue(it) }
            web.proxyport?.let { this?.proxy_port?.setNewValue(it.toString()) }
        }

        mode.server?.let { server ->
            server.allowip1?.let { this?.line1_al_ip?.setNewValue(it) }
            server.port1?.let { this?.line1_port?.setNewValue(it.toString()) }
            server.allowip2?.let { this?.line2_al_ip?.setNewValue(it) }
            server.port2?.let { this?.line2_port?.setNewValue(it.toString()) }
        }

        mode.client?.let { client ->
            client.remoteAddress1?.let { this?.line1_rem_addr?.setNewValue(it) }
            client.remotePort1?.let { this?.line1_rem_port?.setNewValue(it.toString()) }
            client.remoteAddress2?.let { this?.line2_rem_addr?.setNewValue(it) }
            client.remotePort2?.let { this?.line2_rem_port?.setNewValue(it.toString()) }
        }

        mode.rs485?.let { rs485 ->
            rs485.baud1?.let { this?.line1_baud?.setNewValue(it.toString()) }
            rs485.baud2?.let { this?.line2_baud?.setNewValue(it.toString()) }
            // Parity positions map back to stored strings through getRsByPosition, mirroring
            // getPositionByValueRs in toModeConfig.
            this?.getRsByPosition(rs485.parity1)?.let { this?.line1_parity?.setNewValue(it) }
            this?.getRsByPosition(rs485.parity2)?.let { this?.line2_parity?.setNewValue(it) }
        }
    }
}

fun DatagramPacket.mapToDevice(): Device {
    val r = String(data)
    // The pattern splits on a single space and on each listed marker, so text between any two
    // markers becomes a separate field.
    val reg = " |-SW:|SN|L1_Port:|L2_Port:|L1_Conn:|L2_Conn:|Lock:".toRegex()
    // Splitting on these markers leaves the model at index 0, the version at 1 and the serial at
    // 3; a reply with fewer fields throws IndexOutOfBoundsException.
    val rr = r.split(reg)
    return Device(
        version = rr[1],
        model = rr[0],
        ip = address.toString().substringAfter("/"),
        serial = rr[3],
        typeConnect = Device.getTypeConnect(rr[0], rr[1])
    )
}

/**
 * Every key is always written. A null string becomes "" and a null number becomes 0, so
 * "use_proxy" holds true or false when set and 0 when null.
 */
fun ConfigNetwork.toByteArray(): ByteArray {
    val jsonObject = JSONObject()
    jsonObject.put("conn", getInt(this.conn))
    jsonObject.put("ssid", this.ssid ?: "")
    jsonObject.put("key", this.key ?: "")
    jsonObject.put("use_dhcp", this.useDhcp)
    jsonObject.put("ip", this.ip ?: "")
    jsonObject.put("gw", this.gateWay ?: "")
    jsonObject.put("mask", this.mask ?: "")
    jsonObject.put("dns", this.dns ?: "")
    jsonObject.put("use_proxy", this.useProxy ?: 0)
    jsonObject.put("proxyport", this.proxyport ?: 0)
    jsonObject.put("proxyaddr", this.proxyaddr ?: "")
    val json = jsonObject.toString()
    return json.toByteArray(Charsets.UTF_8)
}

/**
 * Top-level auth and mode are always written, while each section appears only when its object is
 * non-null. For a config built by toModeConfig, the offline and webjson sections never appear. In
 * that case the server and client sections carry 0 and "", because only the single-line fields are
 * written here and toModeConfig leaves those null.
 */
fun ConfigMode.toByteArray(): ByteArray {
    val jsonObject = JSONObject()

    jsonObject.put("auth", this.auth ?: "")
    jsonObject.put("mode", this.mode ?: 0)

    // The web section writes only server, password, period and maxev. Port and proxy values are
    // not written here.
    this.web?.let { wb ->
        val web = JSONObject()
        web.put("server", wb.server ?: "")
        web.put("password", wb.password ?: "")
        web.put("period", wb.period ?: 0)
        web.put("maxev", wb.maxev ?: 0)
        jsonObject.put("web", web)
    }

    this.server?.let { wb ->
        val server = JSONObject()
        server.put("port", wb.port ?: 0)
        server.put("allowip", wb.allowip ?: "")
        jsonObject.put("server", server)
    }

    this.client?.let { wb ->
        val client = JSONObject()
        client.put("remport", wb.remotePort ?: 0)
        client.put("remaddr", wb.remoteAddress ?: "")
        jsonObject.put("client", client)
    }

    this.offline?.let { wb ->
        val offline = JSONObject()
        offline.put("accept", wb.accept ?: 0)
        jsonObject.put("offline", offline)
    }

    this.webjson?.let { wb ->
        val webjson = JSONObject()
        webjson.put("server", wb.server ?: "")
        webjson.put("period", wb.period ?: 0)
        webjson.put("protocol", wb.protocol ?: 0)
        jsonObject.put("webjson", webjson)
    }

    val json = jsonObject.toString()
    return json.toByteArray(Charsets.UTF_8)
}

/**
 * All fifteen keys are always present. Null numbers become 0 and null strings become "", so the
 * receiver always gets a complete object.
 */
fun ConfigController.toByteArray(): ByteArray {
    val jsonObject = JSONObject()
    jsonObject.put("lock", this.lock ?: 0)
    jsonObject.put("reader", this.reader ?: 0)
    jsonObject.put("fire", this.fire ?: 0)
    jsonObject.put("sound", this.sound ?: 0)
    jsonObject.put("t1", this.t1 ?: 0)
    jsonObject.put("t2", this.t2 ?: 0)
    jsonObject.put("t3", this.t3 ?: 0)
    jsonObject.put("lockjumper", this.lockjumper ?: 0)
    jsonObject.put("config", this.config ?: 0)
    jsonObject.put("use_ntp", this.useNtp ?: 0)
    jsonObject.put("ntp_tz", this.ntpTz ?: 0)
    jsonObject.put("ntp_server", this.ntpServer ?: "")
    jsonObject.put("use_http_api", this.useHttpApi ?: 0)
    jsonObject.put("http_api_password", this.httpApiPassword ?: "")
    jsonObject.put("uid_7bytes", this.uid7bytes ?: 0)
    val json = jsonObject.toString()
    return json.toByteArray(Charsets.UTF_8)
}
