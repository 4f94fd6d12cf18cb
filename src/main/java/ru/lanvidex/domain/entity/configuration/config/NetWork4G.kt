/*
 * Mutable, Serializable settings holder whose properties all have defaults, so it can be built
 * with no arguments.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class NetWork4G(
    var devicesList: List<String> = emptyList(), var selectedOption: Int = 0, var apn: String? = null
) : Serializable
