package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * All fields are mutable and nullable, with lists defaulting to empty rather than null.
 */
data class ConfigModeZ5rWeb(
    var auth: String? = null,
    var mode: Int? = null,
    var listModes: List<String> = emptyList(),
    var web: ModeWebServer? = null,
    var server: ModeServer? = null,
    var client: ModeClient? = null,
    var offline: ModeOffline? = null,
    var webjson: ModeWebJson? = null,
    var webSocket: ModeWebSocket? = null,
    var useNtp: Int? = null,
    var ntpTz: Int? = null,
    var ntpServer: String? = null,
    var listNtp: List<String> = emptyList()
) : BaseConfiguration()
