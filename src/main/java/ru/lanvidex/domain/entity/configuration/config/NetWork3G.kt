/*
 * devicesList defaults to empty and selectedOption to zero, both non-null; apn, user and pass
 * default null.
 */
package ru.lanvidex.domain.entity.configuration.config

import java.io.Serializable

data class NetWork3G(
    var devicesList: List<String> = emptyList(),
    var selectedOption: Int = 0,
    var apn: String? = null,
    var user: String? = null,
    var pass: String? = null
) : Serializable
