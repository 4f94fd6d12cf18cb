package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

/**
 * The isNextEvent flag defaults to false, so an event stands alone unless marked as linked to the
 * next one.
 */
data class Event(
    var time: String,
    var date: String,
    var eventMessage: EventMessage,
    var key: String,
    var keyAddress: Int? = null,

    // указывает что следующее событие имеет связь с текущим
    var isNextEvent: Boolean = false
) : BaseConfiguration()
