/*
 * Holds server, period, protocol, login and pass, each nullable and null by default; Serializable.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class ModeWebJson(
    var server: String? = null,
    var period: Int? = null,
    var protocol: Int? = null,
    var login: String? = null,
    var pass: String? = null
) : Serializable
