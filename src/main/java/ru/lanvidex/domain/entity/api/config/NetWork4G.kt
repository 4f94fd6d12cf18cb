/*
 * Same shape as the 3G settings, but with only an APN and no user or password.
 */
package ru.lanvidex.domain.entity.api.config

import java.io.Serializable

data class NetWork4G(
    var devicesList: List<String> = emptyList(),
    var selectedOption: Int = 0,
    var apn: String? = null
) : Serializable
