/*
 * Carries one card zone's number and whether it is active, as configuration.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class CardZoneDto (
    var numberZone: Int,
    var active: Boolean
):BaseConfiguration()
