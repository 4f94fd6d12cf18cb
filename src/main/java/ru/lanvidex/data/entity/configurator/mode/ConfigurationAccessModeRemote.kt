/*
 * Serializable holder for the access mode, setup mode and time strings, each of which may be null.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationAccessModeRemote(
    var access_mode: String?,
    var setup_mode: String?,
    var time: String?
)
