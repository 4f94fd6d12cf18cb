/*
 * Pairs an event category with optional information text, empty by default.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class EventMessage(
    var category: String,
    var information: String = ""
) : BaseConfiguration()
