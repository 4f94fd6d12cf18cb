/*
 * Carries one page of events: a mutable list plus a read-only page number.
 */
package ru.lanvidex.domain.entity.byteData

import java.util.ArrayList

import ru.lanvidex.domain.entity.BaseConfiguration

class EventsPackage(
    var events: ArrayList<Event>,
    val page: Int
):BaseConfiguration()
