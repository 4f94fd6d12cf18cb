/*
 * Mutable kotlinx-serializable record holding three nullable allowip strings and three nullable
 * port integers.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

@Serializable
data class ModeServerRemote(
    var allowip: String?,
    var port: Int?,
    var port1: Int?,
    var allowip1: String?,
    var port2: Int?,
    var allowip2: String?,
)
