/*
 * Holds a controller's time reading as a string, as configuration.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ControllerTimeDto(
    var time: String
):BaseConfiguration()
