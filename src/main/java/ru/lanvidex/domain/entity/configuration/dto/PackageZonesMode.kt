/*
 * Pairs a mode position with a zone list. Equality requires the same position and the same zones
 * in the same order.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class PackageZonesMode(var modePosition: Int = 0, var list: List<ZoneDto> = emptyList()) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean =
        when{
            other !is PackageZonesMode -> false
            else -> checkList(other.list) && modePosition == other.modePosition
        }

    override fun hashCode(): Int {
        // An empty list hashes a newly built default ZoneDto() in place of a first zone. As a
        // result, empty packages with the same position share a hash.
        val default = if (list.isNotEmpty()) list[0] else ZoneDto()
        return javaClass.hashCode() * 31 + modePosition.hashCode() * 31 + default.hashCode() * 31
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
