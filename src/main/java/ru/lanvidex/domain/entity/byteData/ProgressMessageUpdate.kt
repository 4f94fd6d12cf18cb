/*
 * Carries a progress text with an integer percent, defaulting to empty and zero.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class ProgressMessageUpdate(
    var message: String = "",
    var percent: Int = 0
) : BaseConfiguration()
