package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

/**
 * Marker with no fields; its type alone signals that reading has finished.
 */
class FinishReadDto : BaseConfiguration()
