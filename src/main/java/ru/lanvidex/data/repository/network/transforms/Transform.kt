/*
 * Turns the network, mode and controller configuration objects into HashMap bodies keyed by short
 * wire names such as use_dhcp, gw and remaddr. Each function builds a fresh map per call and
 * shares no state with the others, so they can be called in any order. Missing values are handled
 * in three ways: numbers fall back to a default, some keys are left out entirely, and nullable
 * values passed through toString become the text "null". The mode body nests further maps for its
 * sub-sections.
 */
package ru.lanvidex.data.repository.network.transforms

import ru.lanvidex.data.utils.getBoolean
import ru.lanvidex.data.utils.extensional.getStringByBoolean
import ru.lanvidex.domain.entity.api.config.ConfigController
import ru.lanvidex.domain.entity.api.config.ConfigMode
import ru.lanvidex.domain.entity.api.config.ConfigNetwork

/**
 * Produces a flat map. ssid, key, ip, mask, gw, dns and proxyaddr are always sent as strings.
 */
fun transformConfigNetWork(config: ConfigNetwork): HashMap<String, Any?> {
    val body = HashMap<String, Any?>()
    body["conn"] = getBoolean(config.conn)
    body["ssid"] = config.ssid.toString()
    body["key"] = config.key.toString()
    body["use_dhcp"] = config.useDhcp
    body["ip"] = config.ip.toString()
    body["mask"] = config.mask.toString()
    body["gw"] = config.gateWay.toString()
    body["dns"] = config.dns.toString()
    // Only an explicit true gives true. Both null and false send false.
    body["use_proxy"] = config.useProxy == true
    body["proxyport"] = config.proxyport ?: 0
    body["proxyaddr"] = config.proxyaddr.toString()
    return body
}

/**
 * web, server and client are always present, though possibly as empty maps. offline, webjson and
 * rs485 appear only when the matching section exists.
 */
fun transformConfigMode(config: ConfigMode): HashMap<String, Any?> {
    val body = HashMap<String, Any?>()
    body["auth"] = config.auth.toString()
    body["mode"] = config.mode ?: 0

    val web = HashMap<String, Any?>()
    // With no web section, web?.server is null, and toString sends the text "null" rather than
    // leaving the key out.
    web["server"] = config.web?.server.toString()
    web["password"] = config.web?.password.toString()
    web["period"] = config.web?.period ?: 0
    web["maxev"] = config.web?.maxev ?: 0
    // These proxy keys, like the server and client keys below, are added only when set. An unset
    // value is therefore absent, not zero.
    if (config.web?.useProxy != null) web["use_proxy"] = getStringByBoolean(config.web?.useProxy)
    if (config.web?.proxyaddr != null) web["proxyaddr"] = config.web?.proxyaddr ?: ""
    if (config.web?.proxyport != null) web["proxyport"] = config.web?.proxyport ?: 0
    body["web"] = web

    val server = HashMap<String, Any?>()
    if (config.server?.port != null) server["port"] = config.server?.port ?: 0
    if (config.server?.allowip != null) server["allowip"] = config.server?.allowip.toString()
    if (config.server?.allowip1 != null) server["allowip1"] = config.server?.allowip1.toString()
    // port1 and port2 are sent as strings, while port is sent as a number.
    if (config.server?.port1 != null) server["port1"] = config.server?.port1.toString()
    if (config.server?.allowip2 != null) server["allowip2"] = config.server?.allowip2.toString()
    if (config.server?.port2 != null) server["port2"] = config.server?.port2.toString()
    body["server"] = server

    val client = HashMap<String, Any?>()
    if (config.client?.remoteAddress != null) client["remaddr"] = config.client?.remoteAddress.toString()
    if (config.client?.remotePort != null) client["remport"] = config.client?.remotePort ?: 0
    if (config.client?.remoteAddress1 != null) client["remaddr1"] = config.client?.remoteAddress1.toString()
    if (config.client?.remoteAddress2 != null) client["remaddr2"] = config.client?.remoteAddress2.toString()
    if (config.client?.remotePort1 != null) client["remport1"] = config.client?.remotePort1 ?: 0
    if (config.client?.remotePort2 != null) client["remport2"] = config.client?.remotePort2 ?: 0
    body["client"] = client

    if (config.offline != null) {
        val offline = HashMap<String, Any?>()
        offline["accept"] = getBoolean(config.offline?.accept)
        body["offline"] = offline
    }
    if (config.webjson != null) {
        val webjson = HashMap<String, Any?>()
        webjson["server"] = config.webjson?.server.toString()
        webjson["period"] = config.webjson?.period ?: 0
        webjson["protocol"] = getBoolean(config.webjson?.protocol)
        // Login and password are always sent empty, whatever the config holds.
        webjson["login"] = ""
        webjson["password"] = ""
        body["webjson"] = webjson
    }
    if (config.rs485 != null) {
        val rs485 = HashMap<String, Any?>()
        if (config.rs485?.baud1 != null) rs485["baud1"] = config.rs485?.baud1 ?: 0
        if (config.rs485?.baud2 != null) rs485["baud2"] = config.rs485?.baud2 ?: 0
        if (config.rs485?.parity1 != null) rs485["parity1"] = config.rs485?.parity1 ?: 0
        if (config.rs485?.parity2 != null) rs485["parity2"] = config.rs485?.parity2 ?: 0
        body["rs485"] = rs485
    }
    return body
}

/**
 * Produces a flat map. Unset numbers default to 0, except config.
 */
fun transformConfigController(config: ConfigController): HashMap<String, Any?> {
    val body = HashMap<String, Any?>()
    body["lock"] = config.lock ?: 0
    body["fire"] = getBoolean(config.fire)
    body["sound"] = getBoolean(config.sound)
    // wifiled is always sent as 0, independent of the input.
    body["wifiled"] = 0
    body["t1"] = config.t1 ?: 0
    body["t2"] = config.t2 ?: 0
    body["t3"] = config.t3 ?: 0
    body["use_ntp"] = getBoolean(config.useNtp)
    body["ntp_server"] = config.ntpServer.toString()
    body["ntp_tz"] = config.ntpTz ?: 0
    body["use_http_api"] = getBoolean(config.useHttpApi)
    body["http_api_password"] = config.httpApiPassword.toString()
    body["reader"] = getBoolean(config.reader)
    body["uid_7bytes"] = getBoolean(config.uid7bytes)
    // A null config sends 255 instead of the usual 0 fallback.
    body["config"] = config.config ?: 255
    return body
}
