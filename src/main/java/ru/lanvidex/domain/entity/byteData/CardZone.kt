/*
 * Zone number with an active flag, both required, carried as a BaseConfiguration.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class CardZone(
        var numberZone: Int,
        var active: Boolean
) : BaseConfiguration()
