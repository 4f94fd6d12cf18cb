/*
 * Holds a list of events with a page number. Equality compares the events in order and ignores the
 * page, while the hash combines the class, the page and the first event.
 */
package ru.lanvidex.domain.entity.configuration.dto

import java.util.ArrayList

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class PackageFullEvents(
    var eventDtos: ArrayList<EventDto>,
    val page: Int,
) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean =
        when{
            other !is PackageFullEvents -> false
            else -> checkList(other.eventDtos)
        }

    override fun hashCode(): Int {
        val default = eventDtos.firstOrNull()
        // Page 2 contributes 62 here. The first event is read only when the list is non-empty, so
        // an empty package hashes to the class and page terms alone.
        return javaClass.hashCode() * 31 + page.hashCode() * 31  +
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
