package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * Carries the text of a failed byte exchange to the screen.
 */
data class ByteError(
    var message: String = "",
) : BaseConfiguration()
