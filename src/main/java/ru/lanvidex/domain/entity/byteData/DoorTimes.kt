/*
 * Holds three door time values as strings, typed as a BaseConfiguration.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class DoorTimes(
    var t1: String,
    var t2: String,
    var t3: String
) : BaseConfiguration()
