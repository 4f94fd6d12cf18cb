/*
 * Holds network connection and proxy settings as nullable values, serialized by
 * kotlinx.serialization under the property names as keys.
 */
package ru.lanvidex.data.entity.configurator.network

import kotlinx.serialization.Serializable

/**
 * No field has a default, so under default Json settings decoding fails if any key is absent, even
 * for nullable fields.
 */
@Serializable
data class ConfigurationNetworkRemote (
    var conn: String?,
    var ssid: String?,
    var key: String?,
    var dhcp: String?,
    var ip: String?,
    var gw: String?,
    var mask: String?,
    var dns: String?,
    var use_proxy: Int?,
    var proxyport: Int?,
    var proxyaddr: String?,
)
