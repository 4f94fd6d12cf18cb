/*
 * Holds three remote address and port pairs, each nullable and null by default.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class ModeClient(
    var remoteAddress: String? = null,
    var remotePort: Int? = null,
    var remoteAddress1: String? = null,
    var remotePort1: Int? = null,
    var remoteAddress2: String? = null,
    var remotePort2: Int? = null,
) : Serializable
