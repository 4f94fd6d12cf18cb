/*
 * Holds two numbered baud and parity pairs as nullable Ints without defaults.
 */
package ru.lanvidex.domain.entity.configuration.config

data class ModeRs(
    var baud1: Int?,
    var baud2: Int?,
    var parity1: Int?,
    var parity2: Int?
)
