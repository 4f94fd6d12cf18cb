/*
 * Holds a snapshot of device state in mutable fields, each nullable and null by default, so it can
 * be filled field by field.
 */
package ru.lanvidex.domain.entity.configuration.config

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Data-class equality and copy use only these constructor fields, not members inherited from
 * BaseConfiguration.
 */
data class ConfigurationState (
    var serial: String? = null,
    var mode: String? = null,
    var connection: String? = null,
    var versionController: String? = null,
    var poController: String? = null,
    var versionWifi: String? = null,
    var uptime: String? = null,
    var langauge: Int? = null,
    var config: Int? = null,
    var controllerTime: String? = null
): BaseConfiguration()
