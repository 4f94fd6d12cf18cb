/*
 * Mutable controller record of text fields, one memory size and four flags; every field has a
 * default, and data-class equality covers only these constructor fields, not inherited state.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class Controller(
        var address: String = "",
        var type: String = "",
        var serial: String = "",
        var name: String = "",
        var firmware: String = "",
        var memSize: Int = 0,
        var modeX: Boolean = false,
        var wiegand: Boolean = false,
        var join: Boolean = false,
        var banks: Boolean = false,
        var newEvents: String = "",
        var lastEvent: String = "",
        var lastRead: String = "",
        var time: String = "",
        var versionFwConverter: String = ""
) : BaseConfiguration()
