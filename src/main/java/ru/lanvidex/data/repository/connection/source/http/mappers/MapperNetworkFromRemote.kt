/*
 * Converts the remote network settings into a ConfigNetwork and blanks any field whose key appears
 * in the device's excludeFields. Each value is computed on its own from the response and the
 * exclusion list, and all of them are then passed to the constructor together.
 */
package ru.lanvidex.data.repository.connection.source.http.mappers

import ru.lanvidex.data.entity.BaseMapper
import ru.lanvidex.data.entity.configurator.network.ConfigurationNetworkRemote
import ru.lanvidex.data.entity.lanvidex.LanviDexDevice
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork

class MapperNetworkFromRemote :
    BaseMapper<ConfigurationNetworkRemote?, ConfigNetwork, LanviDexDevice?> {

    /**
     * The exclusion keys checked here mix domain names (useDhcp, gateWay, useProxy) with remote
     * names (conn, proxyport, proxyaddr), so excludeFields must use exactly these spellings. A
     * null device or a null list excludes nothing.
     */
    override fun map(
        response: ConfigurationNetworkRemote?,
        device: LanviDexDevice?
    ): ConfigNetwork {
        // Fields listed in the device's excludeFields are left empty
        val conn = if (device?.excludeFields?.contains("conn") == true) null
            else response?.conn
        val ssid = if (device?.excludeFields?.contains("ssid") == true) null
            else response?.ssid
        val key = if (device?.excludeFields?.contains("key") == true) null
            else response?.key
        // dhcp arrives as text, and only "1" gives true. "0", any other text or a missing value
        // all give false, while an excluded field gives null.
        val dhcp = if (device?.excludeFields?.contains("useDhcp") == true) null
            else (response?.dhcp == "1")
        val ip = if (device?.excludeFields?.contains("ip") == true) null
            else response?.ip
        val gateWay = if (device?.excludeFields?.contains("gateWay") == true) null
            else response?.gw
        val mask = if (device?.excludeFields?.contains("mask") == true) null
            else response?.mask
        val dns = if (device?.excludeFields?.contains("dns") == true) null
            else response?.dns
        // Unlike dhcp, use_proxy is compared as the number 1, so a null response gives false here,
        // not null.
        val useProxy = if (device?.excludeFields?.contains("useProxy") == true) null
            else (response?.use_proxy == 1)
        val proxyPort = if (device?.excludeFields?.contains("proxyport") == true) null
            else response?.proxyport
        val proxyAddr = if (device?.excludeFields?.contains("proxyaddr") == true) null
            else response?.proxyaddr

        return ConfigNetwork(
            conn = conn,
            ssid = ssid,
            key = key,
            useDhcp = dhcp,
            ip = ip,
            gateWay = gateWay,
            mask = mask,
            dns = dns,
            useProxy = useProxy,
            proxyport = proxyPort,
            proxyaddr = proxyAddr
        )
    }
}
