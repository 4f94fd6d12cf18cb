/*
 * Holds the mode settings as a mutable data class extending BaseConfiguration, with every field
 * optional at construction.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Scalar and nested fields default to null, while both lists default to empty and cannot be null;
 * equals, hashCode and copy cover all these properties.
 */
data class ConfigMode(
    var auth: String?               = null,
    var mode: Int?                  = null,
    var web: ModeWebServer?         = null,
    var server: ModeServer?         = null,
    var client: ModeClient?         = null,
    var offline: ModeOffline?       = null,
    var webjson: ModeWebJson?       = null,
    var accessMode: ModeAccess?     = null,
    var ringMode: String?           = null,
    var useNtp: Int?                = null,
    var ntpTz: Int?                 = null,
    var ntpServer: String?          = null,
    var listNtp: List<String>       = emptyList(),
    var configListMode: List<String> = emptyList(),
) : BaseConfiguration()
