/*
 * Carries one page of event entries. Equals compares only the event lists, in order, while the
 * hash mixes the class, the page number and the first event.
 */
package ru.lanvidex.domain.entity.configuration.dto

import java.util.ArrayList

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

class PackageEventsDto(
    var eventDtos: ArrayList<EventDto>,
    val page: Int
) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean =
        when {
            other !is PackageEventsDto -> false
            else -> checkList(other.eventDtos)
        }

    override fun hashCode(): Int =
        javaClass.hashCode() * 31 + page.hashCode() * 31 +
                if (eventDtos.isNotEmpty())
                    eventDtos[0].hashCode() * 31
                else 0


    /**
     * A null argument never matches. Otherwise the sizes must agree and every index is compared,
     * with the flag staying false after the first mismatch.
     */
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
