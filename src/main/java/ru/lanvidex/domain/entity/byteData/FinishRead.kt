package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * Marks that the reply to one step of a read chain was handled; command names that step.
 */
class FinishRead(
    var command: String = ""
) : BaseConfiguration()
