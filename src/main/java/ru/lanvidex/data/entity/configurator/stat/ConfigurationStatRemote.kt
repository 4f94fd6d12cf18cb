/*
 * Holds a serializable stat record in which every field except conn may be null.
 */
package ru.lanvidex.data.entity.configurator.stat

import kotlinx.serialization.Serializable

/**
 * Serialized keys match the property names exactly, so renaming a property changes the wire
 * format.
 */
@Serializable
data class ConfigurationStatRemote(
    var sn: String?,
    var mode: String?,
    var conn: String,
    var ctrlfw: String?,
    var wififw: String?,
    var uptime: String?,
    var language: Int?,
    var config: Int?,
    var ctrl_time: String?
)
