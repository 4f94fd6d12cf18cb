package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Tells that the connection was closed by the device side, with the text to show.
 */
data class ClosableDto(
    var message: String
): BaseConfiguration()
