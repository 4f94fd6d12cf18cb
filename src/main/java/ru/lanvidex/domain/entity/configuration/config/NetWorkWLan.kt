/*
 * Mutable, Serializable settings: ssid, key and encrypt come before the same DHCP flag and address
 * fields that NetWorkLan holds, and all default to null or false.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class NetWorkWLan(
    var ssid: String? = null,
    var key: String? = null,
    var encrypt: String? = null,
    var useDhcp: Boolean = false,
    var ip: String? = null,
    var gateWay: String? = null,
    var mask: String? = null,
    var dns: String? = null
) : Serializable
