/*
 * Serializes three configuration objects into UTF-8 JSON byte arrays: controller settings, network
 * settings and operating mode. Each function builds one JSONObject and puts 0 or an empty string
 * in place of null fields. It returns the compact JSON text as bytes. mappersControllerSettings
 * reads back the same controller key set, so a key renamed here must be renamed there too.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.ble.mappers

import org.json.JSONObject
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork

/**
 * All fifteen keys are always written, because each nullable field falls back to 0 or an empty
 * string, so a reader that requires every key finds them all.
 */
fun controlToByteArray(conf: ConfigController): ByteArray {
    val json = JSONObject()

    json.put("lock", conf.lock ?: 0)
    json.put("reader", conf.reader ?: 0)
    json.put("fire", conf.fire ?: 0)
    json.put("sound", conf.sound ?: 0)
    json.put("t1", conf.t1 ?: 0)
    json.put("t2", conf.t2 ?: 0)
    json.put("t3", conf.t3 ?: 0)
    json.put("lockjumper", conf.lockjumper ?: 0)
    json.put("config", conf.config ?: 0)
    json.put("use_ntp", conf.useNtp ?: 0)
    json.put("ntp_tz", conf.ntpTz ?: 0)
    json.put("ntp_server", conf.ntpServer ?: "")
    json.put("use_http_api", conf.useHttpApi ?: 0)
    json.put("http_api_password", conf.httpApiPassword ?: "")
    json.put("uid_7bytes", conf.uid7bytes ?: 0)

    return json.toString().toByteArray(Charsets.UTF_8)
}

fun netToByteArray(conf: ConfigNetwork): ByteArray {
    val json = JSONObject()

    // conn goes through the getInt extension from the utils package instead of an elvis default,
    // and use_dhcp is put exactly as given.
    json.put("conn", conf.conn.getInt())
    json.put("ssid", conf.ssid ?: "")
    json.put("key", conf.key ?: "")
    json.put("use_dhcp", conf.useDhcp)
    json.put("ip", conf.ip ?: "")
    json.put("gw", conf.gateWay ?: "")
    json.put("mask", conf.mask ?: "")
    json.put("dns", conf.dns ?: "")
    json.put("use_proxy", conf.useProxy ?: 0)
    json.put("proxyport", conf.proxyport ?: 0)
    json.put("proxyaddr", conf.proxyaddr ?: "")

    return json.toString().toByteArray(Charsets.UTF_8)
}

fun modeToByte(conf: ConfigMode): ByteArray {
    val json = JSONObject()

    json.put("auth", conf.auth ?: "")
    json.put("mode", conf.mode ?: 0)
    // Unlike the flat fields, each nested section is written only when its object is non-null. A
    // null section leaves its key out entirely rather than sending an empty object.
    conf.web?.let {
        val web = JSONObject()
        web.put("server", it.server ?: "")
        web.put("password", it.password ?: "")
        web.put("period", it.period ?: 0)
        web.put("maxev", it.maxev ?: 0)
        json.put("web", web)
    }
    conf.server?.let {
        val server = JSONObject()
        server.put("port", it.port ?: 0)
        server.put("allowip", it.allowip ?: "")
        json.put("server", server)
    }
    conf.client?.let {
        val client = JSONObject()
        client.put("remport", it.remotePort ?: 0)
        client.put("remaddr", it.remoteAddress ?: "")
        json.put("client", client)
    }
    conf.offline?.let {
        val offline = JSONObject()
        offline.put("accept", it.accept ?: 0)
        json.put("offline", offline)
    }
    conf.webjson?.let {
        val webjson = JSONObject()
        webjson.put("server", it.server ?: "")
        webjson.put("period", it.period ?: 0)
        webjson.put("protocol", it.protocol ?: 0)
        json.put("webjson", webjson)
    }

    return json.toString().toByteArray(Charsets.UTF_8)
}
