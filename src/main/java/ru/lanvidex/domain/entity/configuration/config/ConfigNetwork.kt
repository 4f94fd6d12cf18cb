/*
 * Holds one connection's network settings as a mutable BaseConfiguration: SSID and key, DHCP or
 * static addressing, and a proxy. Every field is nullable, with DHCP on and the proxy off by
 * default.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ConfigNetwork(
    var conn: String? = null,
    var ssid: String? = null,
    var key: String? = null,
    var useDhcp: Boolean? = true,
    var ip: String? = null,
    var gateWay: String? = null,
    var mask: String? = null,
    var dns: String? = null,
    var useProxy: Boolean? = false,
    var proxyport: Int? = null,
    var proxyaddr: String? = null,
    var position : Int? = null
) : BaseConfiguration()
