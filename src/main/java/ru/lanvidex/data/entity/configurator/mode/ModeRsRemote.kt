package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

/**
 * RS-485 line settings; every field is nullable, so a payload that omits any of them is
 * represented as null.
 */
@Serializable
data class ModeRsRemote(
    var baud1: Int?,
    var baud2: Int?,
    var parity1: Int?,
    var parity2: Int?,
)
