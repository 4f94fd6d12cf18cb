/*
 * Turns network, controller and mode configuration objects into string-keyed hash maps whose keys
 * are the field names sent over HTTP. Each function is a single expression with no shared state,
 * so they can be called in any order. Nullable numbers fall back to fixed defaults through the
 * elvis operator, and flag fields go through getBoolean. The two transformConfigMode overloads
 * build the same web, offline and webjson shapes. The ConfigModeWithRS overload uses numbered
 * server and client keys and can add an rs485 section.
 */
package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.utils.getBoolean
import ru.lanvidex.data.utils.extensional.getStringByBoolean
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork

/**
 * Every key is always present. A null useDhcp becomes false, and useProxy gives true only when it
 * equals true, so null and false both give false. A null proxyport becomes 0.
 */
internal fun transformConfigNetWork(config: ConfigNetwork) = hashMapOf<String, Any>(
    "conn" to config.conn.getBoolean(),
    "ssid" to config.ssid.toString(),
    "key" to config.key.toString(),
    "use_dhcp" to (config.useDhcp ?: false),
    "ip" to config.ip.toString(),
    "mask" to config.mask.toString(),
    "gw" to config.gateWay.toString(),
    "dns" to config.dns.toString(),
    "use_proxy" to (config.useProxy == true),
    "proxyport" to (config.proxyport ?: 0),
    "proxyaddr" to config.proxyaddr.toString()
)


/**
 * All fifteen keys are always written. Numeric fields default to 0 when null, except config, which
 * defaults to 255.
 */
internal fun transformConfigController(config: ConfigController) = hashMapOf<String, Any>(
    "lock" to (config.lock ?: 0),
    "fire" to config.fire.getBoolean(),
    "sound" to config.sound.getBoolean(),
    "wifiled" to config.indicationWifi.getBoolean(),
    "t1" to (config.t1 ?: 0),
    "t2" to (config.t2 ?: 0),
    "t3" to (config.t3 ?: 0),
    "use_ntp" to config.useNtp.getBoolean(),
    "ntp_server" to config.ntpServer.toString(),
    "ntp_tz" to (config.ntpTz ?: 0),
    "use_http_api" to config.useHttpApi.getBoolean(),
    "http_api_password" to config.httpApiPassword.toString(),
    "reader" to config.reader.getBoolean(),
    "uid_7bytes" to config.uid7bytes.getBoolean(),
    "config" to (config.config ?: 255)
)

/**
 * The top-level auth, mode, web, server and client keys are always present, although server and
 * client may be empty maps. Offline and webjson appear only when their objects are non-null.
 */
internal fun transformConfigMode(config: ConfigMode): HashMap<String, Any> {
    return hashMapOf<String, Any>(
        "auth" to config.auth.toString(),
        "mode" to (config.mode ?: 0),
        "web" to hashMapOf(
            "server" to config.web?.server.toString(),
            "password" to config.web?.password.toString(),
            "period" to (config.web?.period ?: 0),
            "maxev" to (config.web?.maxev ?: 0),
        ).apply {
            // Optional web entries are added only when their field is set, so a null field leaves
            // the key out rather than sending a default. The elvis fallback after each non-null
            // check gives the value a non-null type for the Any map.
            if (config.web?.useProxy != null) this["use_proxy"] =
                (config.web?.useProxy).getStringByBoolean()
            if (config.web?.proxyaddr != null) this["proxyaddr"] = config.web?.proxyaddr ?: ""
            if (config.web?.proxyport != null) this["proxyport"] = config.web?.proxyport ?: 0
        },
        "server" to hashMapOf<String, Any>().apply {
            if (config.server?.port != null) this["port"] = config.server?.port ?: 0
            if (config.server?.allowip != null) this["allowip"] = config.server?.allowip.toString()
        },
        "client" to hashMapOf<String, Any>().apply {
            if (config.client?.remoteAddress != null) this["remaddr"] =
                config.client?.remoteAddress.toString()
            if (config.client?.remotePort != null) this["remport"] =
                config.client?.remotePort ?: 0
        }
    ).apply {
        if (config.offline != null) this["offline"] =
            hashMapOf("accept" to (config.offline?.accept).getBoolean())
        // Login and password are always sent as empty strings, whatever the webjson object holds.
        if (config.webjson != null) this["webjson"] = hashMapOf(
            "server" to config.webjson?.server.toString(),
            "period" to (config.webjson?.period ?: 0),
            "protocol" to (config.webjson?.protocol).getBoolean(),
            "login" to "",
            "password" to ""
        )
    }
}

/**
 * Same layout as the ConfigMode overload, except that the server and client maps carry numbered
 * pairs and an rs485 map may be added.
 */
internal fun transformConfigMode(config: ConfigModeWithRS): HashMap<String, Any> {
    return hashMapOf<String, Any>(
        "auth" to config.auth.toString(),
        "mode" to (config.mode ?: 0),
        "web" to hashMapOf(
            "server" to config.web?.server.toString(),
            "password" to config.web?.password.toString(),
            "period" to (config.web?.period ?: 0),
            "maxev" to (config.web?.maxev ?: 0),
        ).apply {
            if (config.web?.useProxy != null) this["use_proxy"] =
                (config.web?.useProxy).getStringByBoolean()
            if (config.web?.proxyaddr != null) this["proxyaddr"] = config.web?.proxyaddr ?: ""
            if (config.web?.proxyport != null) this["proxyport"] = config.web?.proxyport ?: 0
        },
        "server" to hashMapOf<String, Any>().apply {
            if (config.server?.allowip1 != null) this["allowip1"] =
                config.server?.allowip1.toString()
            // Unlike port in the other overload, port1 and port2 are sent as strings, while
            // remport1 and remport2 below stay numeric.
            if (config.server?.port1 != null) this["port1"] =
                config.server?.port1.toString()
            if (config.server?.allowip2 != null) this["allowip2"] =
                config.server?.allowip2.toString()
            if (config.server?.port2 != null) this["port2"] =
                config.server?.port2.toString()

        },
        "client" to hashMapOf<String, Any>().apply {
            if (config.client?.remoteAddress1 != null) this["remaddr1"] =
                config.client?.remoteAddress1.toString()
            if (config.client?.remoteAddress2 != null) this["remaddr2"] =
                config.client?.remoteAddress2.toString()
            if (config.client?.remotePort1 != null) this["remport1"] =
                config.client?.remotePort1 ?: 0
            if (config.client?.remotePort2 != null) this["remport2"] =
                config.client?.remotePort2 ?: 0
        }
    ).apply {
        if (config.offline != null) this["offline"] =
            hashMapOf("accept" to (config.offline?.accept).getBoolean())
        if (config.webjson != null) this["webjson"] = hashMapOf(
            "server" to config.webjson?.server.toString(),
            "period" to (config.webjson?.period ?: 0),
            "protocol" to (config.webjson?.protocol).getBoolean(),
            "login" to "",
            "password" to ""
        )
        // When rs485 is non-null but all four of its fields are null, an empty rs485 map is still
        // sent.
        if (config.rs485 != null)
            this["rs485"] = hashMapOf<String, Any>().apply {
                if (config.rs485?.baud1 != null) this["baud1"] = config.rs485?.baud1 ?: 0
                if (config.rs485?.baud2 != null) this["baud2"] = config.rs485?.baud2 ?: 0
                if (config.rs485?.parity1 != null) this["parity1"] = config.rs485?.parity1 ?: 0
                if (config.rs485?.parity2 != null) this["parity2"] = config.rs485?.parity2 ?: 0
            }
    }
}
