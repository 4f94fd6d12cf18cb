/*
 * Mutable, Serializable address settings: a DHCP flag that starts false, plus nullable address
 * strings.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class NetWorkLan(
    var useDhcp: Boolean = false,
    var ip: String? = null,
    var gateWay: String? = null,
    var mask: String? = null,
    var dns: String? = null
) : Serializable
