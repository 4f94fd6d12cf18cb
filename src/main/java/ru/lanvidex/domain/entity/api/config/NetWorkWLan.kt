/*
 * Mutable, Java-serializable holder for wireless network settings; every field defaults to null or
 * false, so a no-argument instance is valid.
 */
package ru.lanvidex.domain.entity.api.config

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
