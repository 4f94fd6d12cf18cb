/*
 * Holds decoded licence values as mutable properties with defaults, keeping lifetime and date as
 * text.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class LicenseDto(
    var number: Int = 0,
    var controllers: Int = 0,
    var cards: Int = 0,
    var lifeTime: String = "",
    var date: String = ""
): BaseConfiguration()
