/*
 * Bundles event entries with a head index. Equality looks only at the event list, element by
 * element in order, and the hash mixes the class, the head and the first event.
 */
package ru.lanvidex.domain.entity.configuration.dto

import java.util.ArrayList

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class PackageEventsMonitorDto(
    var eventDtos: ArrayList<EventDto>,
    var head: Int
) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean =
        when{
            other !is PackageEventsMonitorDto -> false
            else -> checkList(other.eventDtos)
        }

    override fun hashCode(): Int {
        val default = eventDtos.firstOrNull()
        // With an empty list the result is javaClass.hashCode() * 31 + head * 31, because
        // Int.hashCode() is the value itself. When events exist, the first event's hash times 31
        // is added.
        return javaClass.hashCode() * 31 + head.hashCode() * 31  +
                if (eventDtos.isNotEmpty())
                    default.hashCode() * 31
                else 0
    }

    private fun checkList(eq: List<EventDto>?): Boolean = when {
        eq == null -> false
        eq.size != eventDtos.size -> false
        else -> {
            var state = true
            eq.forEachIndexed { i, dto ->
                if (dto != eventDtos[i])
                    state = false
            }
            state
        }
    }
}
