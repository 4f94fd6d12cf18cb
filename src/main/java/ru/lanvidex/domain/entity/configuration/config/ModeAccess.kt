/*
 * Holds access mode, setup mode and time as nullable strings, which have no defaults.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class ModeAccess(
    var accessMode: String?,
    var setupMode: String?,
    var time: String?
) : Serializable
