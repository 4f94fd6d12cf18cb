/*
 * Mutable settings: a device list, a selected option, and an APN with user and password, all with
 * defaults.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

data class NetWork3G(
    var devicesList: List<String> = emptyList(),
    var selectedOption: Int = 0,
    var apn: String? = null,
    var user: String? = null,
    var pass: String? = null
) : Serializable
