package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * One key record; the default key has seven card zones numbered 1 to 7, all inactive, and no zones.
 */
data class Key(
    var id: Int = 0,
    var key: String = "555555555555",
    var flag: Int = 0,
    var short: Boolean = false,
    var cardZones: List<CardZone> = listOf(
        CardZone(1, false),
        CardZone(2, false),
        CardZone(3, false),
        CardZone(4, false),
        CardZone(5, false),
        CardZone(6, false),
        CardZone(7, false)
    ),
    var zones: List<Zone> = listOf(),
    var active: Boolean = false
) : BaseConfiguration()
