/*
 * Configuration for a weekly time window: seven day flags, all on by default, start and end times,
 * and an access position.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ZoneDto(
    var mon: Boolean = true,
    var tue: Boolean = true,
    var wed: Boolean = true,
    var thu: Boolean = true,
    var fri: Boolean = true,
    var sat: Boolean = true,
    var sun: Boolean = true,
    var hourStart: Int = 0,
    var minStart: Int = 0,
    var hourEnd: Int = 0,
    var minEnd: Int = 0,
    var positionAccess: Int = 0,
    var withAccess: Boolean = false
) : BaseConfiguration() {

    /**
     * Declared in the class body, so it is left out of the data class's equals, hashCode, copy and
     * toString.
     */
    val listPosition = listOf("Норма", "Блокировка", "Свободный", "Ожидание")
}
