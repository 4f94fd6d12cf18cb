/*
 * Nullable server and proxy settings, all null by default except useProxy, which starts false but
 * may still be set to null.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class ModeWebServer(
    var server: String? = null,
    var password: String? = null,
    var period: Int? = null,
    var maxev: Int? = null,
    var port: Int? = null,
    var useProxy: Boolean? = false,
    var proxyport: Int? = null,
    var proxyaddr: String? = null,
    var path: String? = null
) : Serializable
