/*
 * Holds build version, mode and serial number as three mutable configuration strings.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class InfoConfigurationDto(
    var versionBuild: String,
    var mode: String,
    var serialNumber: String
): BaseConfiguration()
