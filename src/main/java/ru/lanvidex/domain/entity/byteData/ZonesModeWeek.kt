/*
 * Groups a list of Zone entries with an integer mode position, empty by default.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class ZonesModeWeek(
    var modePosition: Int = 0,
    var list: List<Zone> = listOf()
) : BaseConfiguration()
