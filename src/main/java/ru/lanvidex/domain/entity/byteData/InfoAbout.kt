/*
 * Holds build version, mode and serial number strings, all mutable.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class InfoAbout(
    var versionBuild:String,
    var mode:String,
    var serialNumber:String
) : BaseConfiguration()
