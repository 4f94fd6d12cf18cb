/*
 * Every field defaults to zero or empty, so License() builds with no arguments.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class License(
    var number: Int = 0,
    var controllers: Int = 0,
    var cards: Int = 0,
    var lifeTime: String = "",
    var date: String = "",
) :BaseConfiguration()
