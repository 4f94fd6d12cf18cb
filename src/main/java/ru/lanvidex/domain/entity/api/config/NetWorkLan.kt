/*
 * Mutable address settings: a DHCP flag that defaults to false, and nullable IP, gateway, mask and
 * DNS strings.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

data class NetWorkLan(
    var useDhcp: Boolean = false,
    var ip: String? = null,
    var gateWay: String? = null,
    var mask: String? = null,
    var dns: String? = null
) : Serializable
