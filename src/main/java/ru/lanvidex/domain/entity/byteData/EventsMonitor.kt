/*
 * Holds a mutable event list plus an integer marking its head element.
 */
package ru.lanvidex.domain.entity.byteData

import java.util.ArrayList

import ru.lanvidex.domain.entity.BaseConfiguration

data class EventsMonitor(
    var events: ArrayList<Event>,
    var head: Int,// головной элемент событий
) : BaseConfiguration()
