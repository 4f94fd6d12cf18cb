/*
 * Holds an optional list of controller entries. Two instances are equal when both lists are null,
 * or when the lists have the same size and equal entries at each index.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class PackageControllerDto(var list: List<ControllerDto>?) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean = when {
        other !is PackageControllerDto -> false
        else -> checkList(other.list)
    }

    override fun hashCode(): Int {
        val controllerDto = list?.firstOrNull()
        val listEq = list?.isNotEmpty()
        // A null or empty list gives javaClass.hashCode() * 31. Otherwise the first entry's hash
        // times 31 is added, and the sum wraps on Int overflow.
        return javaClass.hashCode() * 31 + (if (listEq == true) controllerDto.hashCode() * 31 else 0)
    }

    private fun checkList(eq: List<ControllerDto>?): Boolean = when {
        // Both lists null counts as equal, while exactly one null does not.
        eq == null && list == null -> true
        eq == null || list == null -> false
        eq.size != list?.size -> false
        else -> {
            var state = true
            eq.forEachIndexed { i, dto ->
                if (dto != list!![i])
                    state = false
            }
            state
        }
    }
}
