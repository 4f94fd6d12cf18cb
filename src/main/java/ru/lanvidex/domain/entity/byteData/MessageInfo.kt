/*
 * Holds one text message as a configuration entity, empty by default.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class MessageInfo(
    var message: String = "",
) : BaseConfiguration()
