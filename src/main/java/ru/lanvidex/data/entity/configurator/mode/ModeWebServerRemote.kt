/*
 * Mutable, serializable record of nullable server, port, password, period, maxev and proxy
 * settings.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

/**
 * No property has a default, so every argument must be passed, even as null.
 */
@Serializable
data class ModeWebServerRemote(
        var server: String?,
        var port: Int?,
        var password: String?,
        var period: Int?,
        var maxev: Int?,
        var use_proxy: Int?,
        var proxyport: Int?,
        var proxyaddr: String?
) {
}
