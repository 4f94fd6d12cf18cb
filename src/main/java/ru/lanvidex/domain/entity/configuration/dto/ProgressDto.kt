/*
 * Reports progress as a success flag, message text and percent. Equality compares all three
 * fields, and the hash sums each field's hash times 31 with the class hash times 31.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class ProgressDto(val state: Boolean = true, val message: String = "", val percent: Int = 0) : BaseConfiguration() {
    override fun equals(other: Any?): Boolean = when {
        other !is ProgressDto -> false
        else -> state == other.state && message == other.message && percent == other.percent
    }

    override fun hashCode(): Int {
        return javaClass.hashCode() * 31 + state.hashCode() * 31 + message.hashCode() * 31 +
                percent.hashCode() * 31
    }
}
