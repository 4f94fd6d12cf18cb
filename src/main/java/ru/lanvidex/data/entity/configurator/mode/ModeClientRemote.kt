/*
 * Serializable holder of three remaddr/remport pairs, each a nullable String and nullable Int that
 * can be reassigned after construction.
 */
package ru.lanvidex.data.entity.configurator.mode

import kotlinx.serialization.Serializable

@Serializable
data class ModeClientRemote(
        var remaddr: String?,
        var remport: Int?,
        var remaddr1: String?,
        var remport1: Int?,
        var remaddr2: String?,
        var remport2: Int?,
)
