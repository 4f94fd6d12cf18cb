/*
 * Holds one device configuration as mutable fields: auth, a mode number, per-mode sections, rs485,
 * access and ring settings, and NTP options, on top of BaseConfiguration.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Every parameter has a default, so an empty instance can be built; both lists start empty rather
 * than null.
 */
data class ConfigModeWithRS(
    var auth: String? = null,
    var mode: Int? = null,
    var web: ModeWebServer? = null,
    var server: ModeServer? = null,
    var client: ModeClient? = null,
    var offline: ModeOffline? = null,
    var webjson: ModeWebJson? = null,
    var rs485: ModeRs? = null,
    var accessMode: ModeAccess? = null,
    var ringMode: String? = null,
    var useNtp: Int? = null,
    var ntpTz: Int? = null,
    var ntpServer: String? = null,
    var listNtp: List<String> = emptyList(),
    var configListMode: List<String> = emptyList()
): BaseConfiguration()
