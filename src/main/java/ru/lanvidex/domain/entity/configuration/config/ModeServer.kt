/*
 * Holds three allowip/port pairs, all nullable and null by default, in a Serializable data class.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class ModeServer(
    var allowip: String? = null,
    var port: Int? = null,
    var allowip1: String? = null,
    var port1: Int? = null,
    var allowip2: String? = null,
    var port2: Int? = null
) : Serializable
