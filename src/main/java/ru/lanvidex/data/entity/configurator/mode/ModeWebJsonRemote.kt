/*
 * Mutable kotlinx-serializable record: nullable server string, plus period and protocol integers.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

@Serializable
data class ModeWebJsonRemote(
    var server: String?,
    var period: Int?,
    var protocol: Int?,
)
