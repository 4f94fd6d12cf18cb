/*
 * Mirrors EventsPackage: a mutable event list and a read-only page number.
 */
package ru.lanvidex.domain.entity.byteData

import java.util.ArrayList

import ru.lanvidex.domain.entity.BaseConfiguration

class FullEventsPackage(
    var events: ArrayList<Event>,
    val page: Int
):BaseConfiguration()
