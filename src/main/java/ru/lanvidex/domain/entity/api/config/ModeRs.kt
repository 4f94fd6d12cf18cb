/*
 * Holds two baud and two parity values that must all be passed, though each may be null, and is
 * not Serializable.
 */
package ru.lanvidex.domain.entity.api.config

data class ModeRs(
    var baud1: Int?,
    var baud2: Int?,
    var parity1: Int?,
    var parity2: Int?
)
