/*
 * Groups events under one date string and, unlike its neighbours, extends no BaseConfiguration.
 */
package ru.lanvidex.domain.entity.byteData

class MapEvents(
    var date: String,
    var items : List<Event>
)
