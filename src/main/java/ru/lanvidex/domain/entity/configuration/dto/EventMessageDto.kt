/*
 * Pairs an event category with information text that defaults to empty.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class EventMessageDto(
    var category: String,
    var information: String = ""
): BaseConfiguration()
