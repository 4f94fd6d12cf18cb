/*
 * Configuration record, serializable through BaseConfiguration, where every property has a
 * default: both lists start empty and all other fields start null, so ConfigController() builds an
 * instance with no values set.
 */
package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

data class ConfigController(
    var listLock: List<String> = listOf(),
    var listNtp: List<String> = listOf(),
    var lock: Int? = null,
    var reader: Int? = null,
    var fire: Int? = null,
    var sound: Int? = null,
    var t1: Int? = null,
    var t2: Int? = null,
    var t3: Int? = null,
    var lockjumper: Int? = null,
    var config: Int? = null,
    var useNtp: Int? = null,
    var ntpTz: Int? = null,
    var ntpServer: String? = null,
    var useHttpApi: Int? = null,
    var httpApiPassword: String? = null,
    var uid7bytes: Int? = null
) : BaseConfiguration()
