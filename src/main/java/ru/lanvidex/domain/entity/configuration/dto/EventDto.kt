/*
 * Describes one event with time, date, message and key details as configuration data, with
 * equality and hashing written out by hand over every field.
 */
package ru.lanvidex.domain.entity.configuration.dto

import ru.lanvidex.domain.entity.configuration.BaseConfiguration

data class EventDto(
    var time: String,
    var date: String,
    var eventMessageDto: EventMessageDto,
    var key: String,
    var keyAddress: Int? = null,
    var bankKeys: Int = 0,
    var isNextEvent: Boolean = false
): BaseConfiguration()
{
    override fun equals(other: Any?): Boolean {
        if (other !is EventDto) return false
        // Equality covers all seven properties, so two events match only if their message and key
        // address also match.
        return time == other.time && date == other.date &&
                eventMessageDto == other.eventMessageDto && key == other.key &&
                keyAddress == other.keyAddress && isNextEvent == other.isNextEvent &&
                bankKeys == other.bankKeys
    }

    override fun hashCode(): Int {
        // Every field equals compares feeds the sum, each term times 31, so equal events always
        // hash equally.
        return javaClass.hashCode() * 31 + key.hashCode() * 31 + time.hashCode() * 31 + date.hashCode() * 31 +
                eventMessageDto.hashCode() * 31 + key.hashCode() * 31 +
                (keyAddress?.hashCode() ?: 0) * 31 + isNextEvent.hashCode() * 31 +
                bankKeys.hashCode() * 31
    }
}
