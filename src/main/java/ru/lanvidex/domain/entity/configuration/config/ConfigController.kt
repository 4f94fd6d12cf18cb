/*
 * Holds controller settings as a configuration part that fits FullConfiguration.controller, and as
 * a data class its equality and hash cover all eighteen properties, which FullConfiguration's
 * equals relies on.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ConfigController(
    var listLock: List<String> = listOf(),
    var listNtp: List<String> = listOf(),
    var lock: Int? = null,
    var reader: Int? = null,
    var fire: Int? = null,
    var sound: Int? = null,
    var indicationWifi: Int? = null,
    var t1: Int? = null,
    var t2: Int? = null,
    var t3: Int? = null,
    var lockjumper: Int? = null,
    var config: Int? = null,
    var useNtp : Int? = null,
    var ntpTz : Int? = null,
    var ntpServer : String? = null,
    var useHttpApi : Int? = null,
    var httpApiPassword : String? = null,
    var uid7bytes : Int? = null
) : BaseConfiguration() {

}
