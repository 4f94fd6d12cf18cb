/*
 * Holds controller status as nullable strings (serial, mode, connection, versions, uptime,
 * controller time) plus nullable integer langauge and config fields, all defaulting to null.
 */
package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

data class ConfigStat(
    var serial: String? = null,
    var mode: String? = null,
    var connection: String? = null,
    var versionController: String? = null,
    var versionWifi: String? = null,
    var uptime: String? = null,
    var langauge: Int? = null,
    var config: Int? = null,
    var controllerTime: String? = null
) : BaseConfiguration()
