/*
 * Parses an unpacked response into event records, one EventDto for each 8-byte slot after an
 * 8-byte header. mapperEvents creates the list, lets mapperFullEvents fill it and can reverse it.
 * Each function catches exceptions and returns an EventWrapper error carrying the message and the
 * raw bytes. A slot's first byte is its code, which picks a Russian description and an entry/exit
 * label. Code 0x55 slots carry a key number, 0xFF slots carry nothing, and other slots carry
 * month, day and time, with the year guessed by getYear from today's date.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import java.text.SimpleDateFormat
import java.util.Calendar

import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.data.utils.extensional.addStartZero
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.dto.EventDto
import ru.lanvidex.domain.entity.configuration.dto.EventMessageDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mapperEvents(
    command: ByteCommand,
    unPuck: ByteArray,
    count: Int,
    isReverse: Boolean = false,
): EventWrapper<ArrayList<EventDto>> {
    return try {
        val events: ArrayList<EventDto> = arrayListOf()
        mapperFullEvents(command, unPuck, events, count)
        // The reversal runs only after every slot has been added, so it flips the order of the
        // whole list.
        if (isReverse) events.reverse()
        EventWrapper.success(events)
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP EVENTS: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}

// Events follow an 8-byte header, 8 bytes per event
fun mapperFullEvents(
    command: ByteCommand,
    unPuck: ByteArray,
    list: ArrayList<EventDto>,
    count: Int,
): EventWrapper<Boolean> {
    return try {
        // With a count of 0 nothing is read, so a header-only array still gives success.
        if (count != 0) {
            val evented =
                unPuck.copyOfRange(8, 8 + (count * 8)).toUByteArray().chunked(8)
            val iterator = evented.iterator()
            while (iterator.hasNext()) {
                val event = iterator.next()
                val code = event[0].toInt() and 0xFF
                val eventDescription = descriptionByCode(code, event[2].toInt() and 0xFF)
                // Only the low two bits of byte 1 are kept, giving a mode of 0 to 3 that inOrOut
                // uses for code 0x25.
                val eventMode = event[1].toInt().and(3).toUByte().toInt() and 0xFF
                val listProhibited = command.controllerDto.wiegand.not()
                // A 0x55 slot holds a key number instead of a timestamp, so it has empty time and
                // date and is flagged with isNextEvent.
                val eventFull = if (code == 0x55) {
                    val keyId =
                        getKeyByRange(event, if (command.controllerDto.modeX2) 2..4 else 2..7,listProhibited)
                    EventDto(
                        time = "",
                        date = "",
                        eventMessageDto = EventMessageDto(eventDescription, inOrOut(code, eventMode)),
                        key = keyId,
                        isNextEvent = true
                    )

                } else if (code != 0xFF) {
                    // Bytes 3 to 7 hold month, day, hour, minute and second, decoded one byte
                    // each.
                    val mouth = convertBCDToDecimal(event[3])
                    val day = convertBCDToDecimal(event[4])
                    val outputHour = convertBCDToDecimal(event[5])
                    val outputMinute = convertBCDToDecimal(event[6])
                    val outputSecond = convertBCDToDecimal(event[7])
                    val year: String = getYear("${day.addStartZero()}.${mouth.addStartZero()}")
                    val fullTime =
                        "${outputHour.addStartZero()}:${outputMinute.addStartZero()}:${outputSecond.addStartZero()}"
                    val fullData = "${day.addStartZero()}.${mouth.addStartZero()}.${year}"

                    // keyAddress joins bytes 1 and 2. With 0x01 and 0x02 it is (1 shl 4) + 2 = 18
                    // in modeX2 and (1 shl 8) + 2 = 258 otherwise. bankKeys is the low bit of byte
                    // 2 only when join is set.
                    EventDto(
                        time = fullTime,
                        date = fullData,
                        eventMessageDto = EventMessageDto(eventDescription, inOrOut(code, eventMode)),
                        key = "",
                        keyAddress = if (command.controllerDto.modeX2) event[1].toInt()
                            .and(255)
                            .shl(4) + event[2].toInt().and(255) else event[1].toInt()
                            .and(255)
                            .shl(8) + event[2].toInt().and(255),
                        bankKeys = if (command.controllerDto.join) event[2].toInt()
                            .and(1) else 0
                    )
                } else {
                    // A 0xFF slot gets the unknown-event description and an empty direction.
                    EventDto("", "", EventMessageDto(eventDescription, inOrOut(code, eventMode)), "")
                }
                list.add(eventFull)
            }
        }
        EventWrapper.success(true)
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP FULL EVENTS: ${e.message} ${unPuck.toHexStringWithSpace()}"))
    }
}
/**
 * Each even/odd code pair shares one text; the low bit only changes the direction chosen by
 * inOrOut. For 0x25 the second byte is appended as the reason.
 */
private fun descriptionByCode(code: Int, reason:Int): String {
    return when (code) {
        0x00, 0x01 ->  "Открыто кнопкой "
        0x02, 0x03 ->  "Ключ не найден в банке ключей"
        0x04, 0x05 ->  "Ключ найден, дверь разблокирована "
        0x06, 0x07 ->  "Ключ найден, нарушена временная зона "
        0x08, 0x09 ->  "Открыто командой по RS-485 "
        0x0A, 0x0B ->  "Ключ найден, либо нажата кнопка, либо выдана команда, но дверь заблокирована "
        0x0C, 0x0D ->  "Дверь взломана "
        0x0E, 0x0F ->  "Дверь оставлена открытой "
        0x10, 0x11 ->  "Проход состоялся "
        0x1C, 0x1D ->  "Замок включен (режим Триггер) "
        0x1E, 0x1F ->  "Замок выключен (режим Триггер) "
        0x20, 0x21 ->  "Дверь открыта "
        0x22, 0x23 ->  "Дверь закрыта "
        0x55 -> "Номер ключа"
        0x25 -> "Изменён режим ${reasonSwitch(reason)}"
        else -> "Неизвестное событие 0x${String.format("%02X", code and 0xFF)}"
    }
}
/**
 * Reasons 0 to 4 and 0x81 to 0x84 are ranges; any unmatched value adds an empty string.
 */
private fun reasonSwitch(code: Int): String {
    return when (code) {
        in 0..4 -> "установка командой по сети "
        in 0x81..0x84 -> "отказано оператору по сети"
        0x05 -> "началась временная зона"
        0x06 -> "окончилась временная зона"
        0x08 -> "установка картой"
        0x88 -> "отказанно изменению картой"
        else -> ""
    }
}

/**
 * For the paired codes, even means entry and odd means exit. Code 0x25 returns the mode name
 * instead, and all other codes return an empty string.
 */
private fun inOrOut(code: Int, events: Int): String {
    return when (code) {
        0x00, 0x02, 0x04, 0x06, 0x08, 0x0A, 0x0C, 0x0E, 0x10 -> "Вход"
        0x01, 0x03, 0x05, 0x07, 0x09, 0x0B, 0x0D, 0x0F, 0x11 -> "Выход"
        0x1C, 0x1E, 0x20, 0x22 -> "Вход"
        0x1D, 0x1F, 0x21, 0x23 -> "Выход"
        0x25 -> getEventsMode(events)
        else -> ""
    }
}

private fun getEventsMode(events: Int): String {
    // Modes 0 to 3 pick a name by index; negative values and values above 4 give an empty string.
    return if (events < 0 || events > 4) "" else
        listOf(
            "Норма",
            "Блокировка",
            "Свободный",
            "Ожидание"
        )[events]
}

/**
 * Returns a two-digit year. A day and month that fall on or after the current moment in this year
 * are taken as last year. Any parse failure prints the stack trace and gives "00".
 */
private fun getYear(dayMouth: String): String =
    try {
        val calendar = Calendar.getInstance()
        val time = calendar.time
        val sdf = SimpleDateFormat("dd.MM")
        // The parsed day and month are placed in the current year before comparing
        val d2 = Calendar.getInstance().apply {
            this.time = sdf.parse(dayMouth)
            set(Calendar.YEAR, calendar.get(Calendar.YEAR))
        }.time
        // The current year is the default, used when the event is earlier than now.
        var year = SimpleDateFormat("yy").format(time)
        if (time <= d2) {
            calendar.add(Calendar.YEAR, -1)
            year = SimpleDateFormat("yy").format(calendar.time)
        }
        year
    } catch (e: Exception) {
        e.printStackTrace()
        "00"
    }
