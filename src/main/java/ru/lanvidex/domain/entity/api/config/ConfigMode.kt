package ru.lanvidex.domain.entity.api.config

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * Every field is nullable or defaults to an empty list, so an instance built with no arguments is
 * valid. accessMode is not part of the constructor's positional order: it is attached after the
 * mode itself has been read.
 */
data class ConfigMode(
    var auth: String? = null,
    var mode: Int? = null,
    var web: ModeWebServer? = null,
    var server: ModeServer? = null,
    var client: ModeClient? = null,
    var offline: ModeOffline? = null,
    var webjson: ModeWebJson? = null,
    var rs485: ModeRs? = null,
    var wifi24: NetWorkWLan? = null,
    var ringMode: String? = null,
    var listMode: List<String> = emptyList(),
    var accessMode: ModeAccess? = null
) : BaseConfiguration()
