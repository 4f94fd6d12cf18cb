/*
 * Turns one text line of device output into a field of a telnet configuration object.
 * readerTelnetConfiguration passes the line to regularName, which pulls a group, a setting name
 * and a value out of a "[GROUP] name=value" pattern and wraps them in a TelnetItem. The setting
 * name then picks which configuration field receives that item. Callers feed lines one at a time
 * into the same configuration object, so it fills up as the lines arrive.
 */
package ru.lanvidex.data.repository.connection.source.telnet.tools

import ru.lanvidex.data.entity.telenet.TelnetConfiguration
import ru.lanvidex.data.entity.telenet.TelnetItem

/**
 * Changes and returns the same configuration instance it was given. A line that does not match the
 * pattern, or whose name is not listed, leaves it unchanged. Example: "[NET] PORT=5000" stores the
 * item in port, while "[NET] FOO=1" changes nothing.
 */
fun readerTelnetConfiguration(telnetConfig: TelnetConfiguration, string: String): TelnetConfiguration {
    val readSetting = regularName(string)

    if (readSetting != null) {
        // Name matching is exact and case-sensitive, and a later line with the same name replaces
        // the earlier item.
        when (readSetting.name) {
            "SERIAL_NUMBER" -> telnetConfig.serial = readSetting
            "SERVER" -> telnetConfig.server = readSetting
            "PORT" -> telnetConfig.port = readSetting
            "RESCAN_PERIOD" -> telnetConfig.rescan_period = readSetting
            "CONNECT_PERIOD" -> telnetConfig.connect_period = readSetting
            "NODATA_TIMEOUT" -> telnetConfig.nodata_timeout = readSetting
            "AUTH_KEY" -> telnetConfig.auth_key = readSetting
            "MAX_EVENTS" -> telnetConfig.max_events = readSetting
            "LANGUAGE" -> telnetConfig.language = readSetting
            "USE_PROXY" -> telnetConfig.use_proxy = readSetting
            "PROXY_ADDR" -> telnetConfig.proxy_addr = readSetting
            "PROXY_PORT" -> telnetConfig.proxy_port = readSetting
            "USE_DHCP" -> telnetConfig.use_dhcp = readSetting
            "LOCAL_IP" -> telnetConfig.local_ip = readSetting
            "NETMASK" -> telnetConfig.netMask = readSetting
            "GATEWAY" -> telnetConfig.gtway = readSetting
            "DNS" -> telnetConfig.dns = readSetting
            "PASSWORD" -> telnetConfig.password = readSetting
            "LINE1_PORT" -> telnetConfig.line1_port = readSetting
            "LINE1_BAUD" -> telnetConfig.line1_baud = readSetting
            "LINE1_PARITY" -> telnetConfig.line1_parity = readSetting
            "LINE1_REMOTE_ADDR" -> telnetConfig.line1_rem_addr = readSetting
            "LINE1_REMOTE_PORT" -> telnetConfig.line1_rem_port = readSetting
            "LINE1_ALLOWED_IP" -> telnetConfig.line1_al_ip = readSetting
            "LINE2_PORT" -> telnetConfig.line2_port = readSetting
            "LINE2_BAUD" -> telnetConfig.line2_baud = readSetting
            "LINE2_PARITY" -> telnetConfig.line2_parity = readSetting
            "LINE2_REMOTE_ADDR" -> telnetConfig.line2_rem_addr = readSetting
            "LINE2_REMOTE_PORT" -> telnetConfig.line2_rem_port = readSetting
            "LINE2_ALLOWED_IP" -> telnetConfig.line2_al_ip = readSetting
            "RING_MODE" -> telnetConfig.ring_mode = readSetting
            "FW_VERSION" -> telnetConfig.fw = readSetting
            "PATH" -> telnetConfig.path = readSetting
            "MODE" -> telnetConfig.mode = readSetting
        }
    }
    return telnetConfig
}

private fun regularName(s: String): TelnetItem? {
    // Формат [GROUP] name=value
    val regex = Regex("\\[(\\w+)]\\s+(\\w+)=(.*)").find(s)
    if (regex != null) {
        val nameGroup = regex.groupValues[1]
        val name = regex.groupValues[2]
        val oldValue = regex.groupValues[3]
        val newValue = regex.groupValues[3]
        return TelnetItem(nameGroup, name, oldValue, newValue)
    }
    return null
}
