/*
 * Mutable data class extending BaseConfiguration that holds network settings: SSID and key,
 * addressing, DNS, proxy and a position.
 */
package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * All fields have defaults, so a no-argument instance starts with useDhcp true and the address
 * fields null.
 */
data class ConfigNetwork(
    var conn: String? = null,
    var ssid: String? = null,
    var key: String? = null,
    var useDhcp: Boolean = true,
    var ip: String? = null,
    var gateWay: String? = null,
    var mask: String? = null,
    var dns: String? = null,
    var useProxy: Boolean? = false,
    var proxyport: Int? = null,
    var proxyaddr: String? = null,
    var position: Int? = null,
) : BaseConfiguration()
