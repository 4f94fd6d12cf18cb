/*
 * Turns one configuration text line into a TelnetField and stores it in the matching property of a
 * TelnetConfig. regularName splits the line into section, name and value with a regex, and
 * mapperTelnetConfig picks the target property by the name alone, ignoring the section. The same
 * config object is changed in place and returned, so feeding lines one by one into one instance
 * builds it up, and a repeated name overwrites the earlier value.
 */
package ru.lanvidex.data.repository.telnet.mappers

import ru.lanvidex.domain.entity.telnet.TelnetConfig
import ru.lanvidex.domain.entity.telnet.TelnetField

/**
 * Lines that fail to parse, or whose name has no branch below, leave the config untouched, and it
 * is still returned.
 */
fun mapperTelnetConfig(telnetConfig: TelnetConfig, string: String): TelnetConfig{
    val telnetField = regularName(string)

    // A null field gives a null name, which matches no branch. Names compare exactly and
    // case-sensitively, so "auth_key" would be ignored.
    when(telnetField?.name){
        "AUTH_KEY" -> {
            telnetConfig.let { it.auth_key = telnetField }
        }

        "SERVER" -> {
            telnetConfig.let { it.server = telnetField }
        }

        "NETMASK" -> {
            telnetConfig.let { it.netMask = telnetField }
        }

        "LINE2_PARITY" -> {
            telnetConfig.let { it.line2_parity = telnetField }
        }

        "LOCAL_IP" -> {
            telnetConfig.let { it.local_ip = telnetField }
        }

        "PROXY_ADDR" -> {
            telnetConfig.let { it.proxy_addr = telnetField }
        }

        "PROXY_PORT" -> {
            telnetConfig.let { it.proxy_port = telnetField }
        }

        "RING_MODE" -> {
            telnetConfig.let { it.ring_mode = telnetField }
        }

        "LANGUAGE" -> {
            telnetConfig.let { it.language = telnetField }
        }
        "USE_PROXY" -> {
            telnetConfig.let { it.use_proxy = telnetField }
        }
        "MAX_EVENTS" -> {
            telnetConfig.let { it.max_events = telnetField }
        }
        "FW_VERSION" -> {
            // Some keys land in properties with different names, as here and for GATEWAY into
            // gtway, so search by the key string when changing a mapping.
            telnetConfig.let { it.fw = telnetField }
        }
        "LINE2_REMOTE_ADDR" ->{
            telnetConfig.let { it.line2_rem_addr = telnetField }
        }
        "LINE2_REMOTE_PORT" ->{
            telnetConfig.let { it.line2_rem_port = telnetField }
        }
        "DNS" ->{
            telnetConfig.let { it.dns = telnetField }
        }
        "MODE" -> {
            telnetConfig.let { it.mode = telnetField }
        }
        "PATH" -> {
            telnetConfig.let { it.path = telnetField }
        }
        "PORT" ->{
            telnetConfig.let { it.port = telnetField }
        }
        "LINE1_BAUD" ->{
            telnetConfig.let { it.line1_baud = telnetField }
        }
        "LINE1_PORT" ->{
            telnetConfig.let { it.line1_port = telnetField }
        }
        "LINE1_REMOTE_ADDR" ->{
            telnetConfig.let { it.line1_rem_addr = telnetField }
        }
        "LINE1_REMOTE_PORT" ->{
            telnetConfig.let { it.line1_rem_port = telnetField}
        }
        "LINE2_BAUD" ->{
            telnetConfig.let { it.line2_baud = telnetField }
        }
        "LINE2_PORT" ->{
            telnetConfig.let { it.line2_port = telnetField }
        }
        "USE_DHCP" ->{
            telnetConfig.let { it.use_dhcp = telnetField }
        }
        "GATEWAY" ->{
            telnetConfig.let { it.gtway = telnetField }
        }
        "RESCAN_PERIOD" ->{
            telnetConfig.let { it.rescan_period = telnetField }
        }
        "LINE1_PARITY" ->{
            telnetConfig.let { it.line1_parity = telnetField }
        }
        "LINE1_ALLOWED_IP" ->{
            telnetConfig.let { it.line1_al_ip = telnetField }
        }
        "LINE2_ALLOWED_IP" ->{
            telnetConfig.let { it.line2_al_ip = telnetField }
        }
        "CONNECT_PERIOD" ->{
            telnetConfig.let { it.connect_period = telnetField }
        }
        "SERIAL_NUMBER" ->{
            telnetConfig.let { it.serial = telnetField }
        }
        "PASSWORD" ->{
            telnetConfig.let { it.password = telnetField }
        }
        "NODATA_TIMEOUT" ->{
            telnetConfig.let { it.nodata_timeout = telnetField }
        }
    }

    return telnetConfig
}

/**
 * Returns null when no part of the line matches; find also accepts text before the opening
 * bracket.
 */
private fun regularName(line: String): TelnetField? {
    // Matches lines of the form "[SECTION] NAME=value"
    val regex = """\[(\w+)]\s+(\w+)=(.*)""".toRegex()
    val matchResult = regex.find(line)

    if (matchResult != null) {
        val section = matchResult.groupValues[1]
        val name = matchResult.groupValues[2]
        // The value runs to the end of the line and may be empty; since the name cannot hold '=',
        // "[NET] PASSWORD=a=b" gives name "PASSWORD" and value "a=b".
        val value = matchResult.groupValues[3]

        // The value fills both of the last two TelnetField arguments.
        return TelnetField(section, name, value, value)
    } else {
        return null
    }
}
