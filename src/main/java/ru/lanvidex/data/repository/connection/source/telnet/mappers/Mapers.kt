/*
 * Converts between a telnet configuration, whose fields each carry a current value and a pending
 * newValue, and domain configuration objects. The reading functions build ConfigurationState,
 * ConfigNetwork and ConfigModeWithRS from each field's value. The writing functions copy domain
 * fields back into newValue as strings, so the read values stay untouched. Writers skip every null
 * domain field, leaving the matching newValue as it was, and do nothing when the telnet
 * configuration is null. configNetworkToTelnet and configModeToTelnet both write use_proxy,
 * proxy_port and proxy_addr, so when both run on the same configuration the later call decides
 * those three.
 */
package ru.lanvidex.data.repository.connection.source.telnet.mappers

import ru.lanvidex.data.entity.telenet.TelnetConfiguration
import ru.lanvidex.data.utils.getBoolean
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.extensional.getIntByBoolean
import ru.lanvidex.data.utils.getDefaultListMode
import ru.lanvidex.domain.entity.configuration.config.ConfigModeWithRS
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.config.ConfigurationState
import ru.lanvidex.domain.entity.configuration.config.ModeClient
import ru.lanvidex.domain.entity.configuration.config.ModeRs
import ru.lanvidex.domain.entity.configuration.config.ModeServer
import ru.lanvidex.domain.entity.configuration.config.ModeWebServer

/**
 * Reads only the current values of the mode and firmware fields; a missing field gives a null
 * entry.
 */
fun telnetToConfigStat(conf: TelnetConfiguration) = ConfigurationState(
    mode = conf.mode?.value,
    versionController = conf.fw?.value
)

/**
 * The first three positional arguments are left null, so only the DHCP, address and proxy settings
 * come from the telnet fields. Numeric and flag fields pass through getInt and getBoolean even
 * when the field itself is absent.
 */
fun telnetToConfigNetwork(conf: TelnetConfiguration) = ConfigNetwork(
    null,
    null,
    null,
    useDhcp = conf.use_dhcp?.value.getBoolean(),
    ip = conf.local_ip?.value,
    gateWay = conf.gtway?.value,
    dns = conf.dns?.value,
    mask = conf.netMask?.value,
    useProxy = conf.use_proxy?.value.getBoolean(),
    proxyport = conf.proxy_port?.value.getInt(),
    proxyaddr = conf.proxy_addr?.value
)

/**
 * Each setting is written only when both the domain value and the telnet field exist. For example,
 * a network with ip set and dns null updates local_ip.newValue and keeps dns.newValue unchanged.
 */
fun configNetworkToTelnet(conf: TelnetConfiguration?, network: ConfigNetwork?) {
    network?.useDhcp?.let { conf?.use_dhcp?.newValue = it.getIntByBoolean().toString() }
    network?.ip?.let { conf?.local_ip?.newValue = it }
    network?.mask?.let { conf?.netMask?.newValue = it }
    network?.gateWay?.let { conf?.gtway?.newValue = it }
    network?.dns?.let { conf?.dns?.newValue = it }
    network?.useProxy?.let { conf?.use_proxy?.newValue = it.getIntByBoolean().toString() }
    network?.proxyport?.let { conf?.proxy_port?.newValue = it.toString() }
    network?.proxyaddr?.let { conf?.proxy_addr?.newValue = it }
}

/**
 * Builds the three mode sections first so that the same instances feed both the result and
 * getDefaultListMode.
 */
fun telnetToConfigMode(conf: TelnetConfiguration?): ConfigModeWithRS {
    val web = ModeWebServer(
        server = conf?.server?.value,
        password = conf?.password?.value,
        period = conf?.connect_period?.value.getInt(),
        maxev = conf?.max_events?.value.getInt(),
        port = conf?.port?.value.getInt(),
        useProxy = conf?.use_proxy?.value.getBoolean(),
        proxyport = conf?.proxy_port?.value.getInt(),
        proxyaddr = conf?.proxy_addr?.value
    )
    val server = ModeServer(
        null,
        null,
        allowip1 = conf?.line1_al_ip?.value,
        port1 = conf?.line1_port?.value.getInt(),
        allowip2 = conf?.line2_al_ip?.value,
        port2 = conf?.line2_port?.value.getInt()
    )
    val client = ModeClient(
        null,
        null,
        remoteAddress1 = conf?.line1_rem_addr?.value,
        remotePort1 = conf?.line1_rem_port?.value.getInt(),
        remoteAddress2 = conf?.line2_rem_addr?.value,
        remotePort2 = conf?.line2_rem_port?.value.getInt()
    )
    // mode falls back to position 0 when conf is null or getPositionByValue gives null. The baud
    // values call getInt only on a non-null string, so an absent baud stays null. The port fields
    // above instead pass nullable text straight to getInt.
    return ConfigModeWithRS(
        auth = conf?.auth_key?.value,
        mode = conf?.getPositionByValue(conf.mode?.value) ?: 0,
        web = web,
        server = server,
        client = client,
        null,
        null,
        rs485 = ModeRs(
            baud1 = conf?.line1_baud?.value?.getInt(),
            baud2 = conf?.line2_baud?.value?.getInt(),
            parity1 = conf?.getPositionByValueRs(conf.line1_parity?.value),
            parity2 = conf?.getPositionByValueRs(conf.line2_parity?.value)
        ),
        null,
        ringMode = conf?.ring_mode?.value,
        configListMode = getDefaultListMode(web, server, client, null, null)
    )
}

/**
 * Mirrors telnetToConfigMode field by field; a null modeConf returns before any write.
 */
fun configModeToTelnet(conf: TelnetConfiguration?, modeConf: ConfigModeWithRS?) {
    if (modeConf == null) return
    modeConf.auth?.let { conf?.auth_key?.newValue = it }
    // The stored position is turned back into a mode string. When getModeByPosition yields null,
    // the mode field keeps its pending value.
    conf?.getModeByPosition(modeConf.mode)?.let { conf?.mode?.newValue = it }
    modeConf.ringMode?.let { conf?.ring_mode?.newValue = it }
    modeConf.web?.server?.let { conf?.server?.newValue = it }
    modeConf.web?.password?.let { conf?.password?.newValue = it }
    modeConf.web?.port?.let { conf?.port?.newValue = it.toString() }
    modeConf.web?.maxev?.let { conf?.max_events?.newValue = it.toString() }
    modeConf.web?.period?.let { conf?.connect_period?.newValue = it.toString() }
    // The web proxy flag is written as an integer string via getIntByBoolean, the same way
    // configNetworkToTelnet writes this field.
    modeConf.web?.useProxy?.let { conf?.use_proxy?.newValue = it.getIntByBoolean().toString() }
    modeConf.web?.proxyaddr?.let { conf?.proxy_addr?.newValue = it }
    modeConf.web?.proxyport?.let { conf?.proxy_port?.newValue = it.toString() }
    modeConf.server?.allowip1?.let { conf?.line1_al_ip?.newValue = it }
    modeConf.server?.port1?.let { conf?.line1_port?.newValue = it.toString() }
    modeConf.server?.allowip2?.let { conf?.line2_al_ip?.newValue = it }
    modeConf.server?.port2?.let { conf?.line2_port?.newValue = it.toString() }
    modeConf.client?.remoteAddress1?.let { conf?.line1_rem_addr?.newValue = it }
    modeConf.client?.remotePort1?.let { conf?.line1_rem_port?.newValue = it.toString() }
    modeConf.client?.remoteAddress2?.let { conf?.line2_rem_addr?.newValue = it }
    modeConf.client?.remotePort2?.let { conf?.line2_rem_port?.newValue = it.toString() }
    // Parity is held as a position, so it is mapped back through getRsByPosition and written only
    // when that call gives a value.
    if (modeConf.rs485 != null) {
        modeConf.rs485?.baud1?.let { conf?.line1_baud?.newValue = it.toString() }
        modeConf.rs485?.baud2?.let { conf?.line2_baud?.newValue = it.toString() }
        conf?.getRsByPosition(modeConf.rs485?.parity1)?.let { conf?.line1_parity?.newValue = it }
        conf?.getRsByPosition(modeConf.rs485?.parity2)?.let { conf?.line2_parity?.newValue = it }
    }
}
