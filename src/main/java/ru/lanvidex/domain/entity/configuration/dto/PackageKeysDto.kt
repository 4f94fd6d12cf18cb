/*
 * Carries a batch of keys with an entry number and optional starting keys and package size.
 * Equality and hash use only the key list and entry, so instances that differ only in startKeyDtos
 * or sizePackage compare equal.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class PackageKeysDto(
    val keyDtos: List<KeyDto>,
    val entry: Int = 0,
    val startKeyDtos: List<KeyDto>? = null,
    val sizePackage: Int? = null
) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean =
        when{
            other !is PackageKeysDto -> false
            else -> checkList(other.keyDtos) && entry == other.entry
        }

    override fun hashCode(): Int {
        val default = keyDtos.firstOrNull()
        // The result is the sum of the class hash times 31, the first key's hash times 31 when
        // keys exist, and entry times 31.
        return javaClass.hashCode() * 31 +
                (if (keyDtos.isNotEmpty())
                    default.hashCode() * 31
                else 0) +
                        entry.hashCode() * 31
    }

    private fun checkList(eq: List<KeyDto>?): Boolean = when {
        eq == null -> false
        eq.size != keyDtos.size -> false
        else -> {
            var state = true
            eq.forEachIndexed { i, dto ->
                if (dto != keyDtos[i])
                    state = false
            }
            state
        }
    }
}
