/*
 * Holds a controller configuration as sixteen mutable, nullable properties, thirteen integers and
 * three strings, that kotlinx.serialization can encode and decode.
 */
package ru.lanvidex.data.entity.configurator.ctrl

import kotlinx.serialization.Serializable

/**
 * With no SerialName annotations, each property's serial name is its own name, so renaming a
 * property changes the key it is serialized under.
 */
@Serializable
data class ConfigurationControllerRemote(
    var lock: Int?,
    var reader: Int?,
    var fire: Int?,
    var sound: Int?,

    var wifiled: Int?,
    var t1: Int?,
    var t2: Int?,
    var t3: Int?,

    var lockjumper: Int?,
    var config: Int?,
    var use_ntp: Int?,
    var ntp_tz: Int?,

    var ntp_server: String?,
    var use_http_api: Int?,
    var http_api_password: String?,
    var uid_7bytes: Int?,
)
