/*
 * Holds server, period, protocol, login and pass values, each nullable and null by default, in a
 * Serializable data class.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

data class ModeWebJson(
    var server: String? = null,
    var period: Int? = null,
    var protocol: Int? = null,
    var login: String? = null,
    var pass: String? = null
) : Serializable
