/*
 * Mutable settings for a web-server connection, including an optional proxy address and port, kept
 * Serializable.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

/**
 * useProxy defaults to false; every other property defaults to null.
 */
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
