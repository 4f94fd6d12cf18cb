/*
 * Wraps one message string as a configuration object, with equality and hash decided by that text
 * alone.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class MessageInfoDto(var message: String = "") : BaseConfiguration() {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is MessageInfoDto -> false
        else -> message == other.message
    }

    /**
     * Equal messages give equal hashes, matching equals.
     */
    override fun hashCode(): Int {
        return message.hashCode()
    }

}
