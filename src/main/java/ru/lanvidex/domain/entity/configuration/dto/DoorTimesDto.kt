/*
 * Holds three door time strings, t1, t2 and t3, as configuration.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class DoorTimesDto(
    var t1: String,
    var t2: String,
    var t3: String
):BaseConfiguration()
