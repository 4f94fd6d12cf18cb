/*
 * Carries message text with a close flag that defaults to true.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class MessageCloseDto(
    var message: String,
    val close: Boolean = true
): BaseConfiguration()
