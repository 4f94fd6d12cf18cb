/*
 * Wraps a list of zones that defaults to empty. Two instances are equal when their lists have the
 * same size and equal zones at each index.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class PackageZones(var list: List<ZoneDto> = emptyList()) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean =
        when{
            other !is PackageZones -> false
            else -> checkList(other.list)
        }

    override fun hashCode(): Int {
        val default = list.firstOrNull()
        // An empty list hashes to javaClass.hashCode() * 31 alone, so every empty package shares
        // one hash.
        return javaClass.hashCode() * 31 +
                if (list.isNotEmpty())
                    default.hashCode() * 31
                else 0
    }

    private fun checkList(eq: List<ZoneDto>?): Boolean = when {
        eq == null -> false
        eq.size != list.size -> false
        else -> {
            var state = true
            eq.forEachIndexed { i, dto ->
                if (dto != list[i])
                    state = false
            }
            state
        }
    }
}
