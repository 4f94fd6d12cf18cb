/*
 * Decodes a device reply into Event objects with Russian text; the reply is an 8-byte header
 * followed by 8-byte event records. mapperEvents creates the list and hands it to
 * mapperFullEvents, which slices the records and picks a layout by each record's first byte. It
 * fills the category and direction text through descriptionByCode and inOrOut. Timed records get a
 * two-digit year from getYear, because a record holds only the day and month. Both public
 * functions turn any exception into an error EventWrapper instead of throwing.
 */
package ru.lanvidex.data.utils.mappers

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import ru.lanvidex.data.utils.addStartZero
import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.data.utils.getKeyByBytes
import ru.lanvidex.domain.entity.byteData.Event
import ru.lanvidex.domain.entity.byteData.EventMessage
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

/**
 * isReverse reverses the finished list in place before it is wrapped, so callers get the records
 * in the opposite order to the reply.
 */
fun mapperEvents(unPuck: ByteArray, count: Int, isReverse: Boolean = false): EventWrapper<ArrayList<Event>> {
    return try {
        val page: ArrayList<Event> = arrayListOf()
        mapperFullEvents(unPuck, page, count)
        if (isReverse) page.reverse()
        EventWrapper.success(page)
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
/**
 * Appends to the caller's list rather than building a new one, so several pages can accumulate in
 * one list. A count of 0 adds nothing and still reports success.
 */
fun mapperFullEvents(unPuck: ByteArray, list: ArrayList<Event>, count: Int): EventWrapper<Boolean> {
    return try {
        if (count != 0) {
            // Records start after the 8-byte header. With count 3 this copies bytes 8 to 31 and
            // splits them into three 8-byte lists. A reply shorter than 8 + count * 8 bytes makes
            // copyOfRange throw, and the catch turns that into an error result.
            val answerEvents: List<List<UByte>> = unPuck.copyOfRange(8, 8 + count * 8).asUByteArray().toList().chunked(8)
            for (event: List<UByte> in answerEvents) {
                val code: Int = event[0].toInt()
                val reason: Int = event[2].toInt()
                val description = descriptionByCode(code, reason)

                // Only the low two bits of byte 1 are kept, giving 0..3, which inOrOut uses as the
                // mode index for EVENT_CHANGE_SETTINGS.
                val events: Int = event[1].toInt() and 0x03
                val eventNew: Event =
                    when(code) {
                        // A 0x55 record carries a six-byte key in bytes 2 to 7. The bytes go to
                        // getKeyByBytes from the last one back, and the record has no time or
                        // date.
                        MIFARE_ARTICLE_KEY_ONE_BYTE ->
                            Event(
                                "",
                                "",
                                isNextEvent = true,
                                key = getKeyByBytes(
                                    event[7],
                                    event[6],
                                    event[5],
                                    event[4],
                                    event[3],
                                    event[2]
                                ),
                                eventMessage = EventMessage(
                                    category = description,
                                    information = inOrOut(code, events)
                                )
                            )

                        // EVENT_NO has no case in descriptionByCode, so its category falls through
                        // to the unknown-event text ending in 0xFF.
                        EVENT_NO ->
                            Event(
                                "",
                                "",
                                eventMessage = EventMessage(
                                    category = description,
                                    information = inOrOut(code, events)
                                ),
                                key = ""
                            )

                        else -> {
                            // Bytes 3 to 7 are BCD. minute holds the month and data the day, since
                            // getYear and getData join them as dd.MM. hour, minNow and secNow form
                            // the time.
                            val minute: Int = convertBCDToDecimal(event[3])
                            val data: Int = convertBCDToDecimal(event[4])
                            val hour: Int = convertBCDToDecimal(event[5])
                            val minNow: Int = convertBCDToDecimal(event[6])
                            val secNow: Int = convertBCDToDecimal(event[7])


                            val getYear = getYear("${addStartZero(data)}.${addStartZero(minute)}")
                            val getTime = "${addStartZero(hour)}:${addStartZero(minNow)}:${addStartZero(secNow)}"
                            val getData = "${addStartZero(data)}.${addStartZero(minute)}.$getYear"
                            // Bytes 1 and 2 combine high byte first into keyAddress; for example
                            // 0x01 and 0x2C give 256 + 44 = 300. Byte 1 also supplies the two low
                            // bits used for events.
                            val accessCode = (event[1].toInt().and(0x000000FF) shl 8) + event[2].toInt().and(0x000000FF)
                            Event(
                                getTime,
                                getData,
                                eventMessage = EventMessage(
                                    category = description,
                                    information = inOrOut(code, events)
                                ),
                                key = "",
                                keyAddress = accessCode
                            )
                        }
                    }
                list.add(eventNew)
            }
        }

        EventWrapper.success(true)
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}

/**
 * Most codes come in even/odd pairs that share one text. Any code not listed, including EVENT_NO,
 * yields the unknown-event text with the code as two uppercase hex digits; for example, 0x13 gives
 * "Неизвестное событие 0x13".
 */
private fun descriptionByCode(code: Int, reasonSwitch: Int): String =
    when (code) {
        EVENT_SWITCH_CLOSE,
        EVENT_SWITCH_OPEN -> "Открыто кнопкой "
        EVENT_KEY_ID_NO, EVENT_KEY_ID_NO2 -> "Ключ не найден в банке ключей"
        EVENT_KEY_ID, EVENT_KEY_ID2 -> "Ключ найден, дверь разблокирована "
        EVENT_THE_REGULATION_HAS_BEEN_VIOLATED_2, EVENT_THE_REGULATION_HAS_BEEN_VIOLATED -> "Ключ найден, нарушена временная зона "
        EVENT_OPEN_REMOTE, EVENT_OPEN_REMOTE2 -> "Открыто командой по RS-485 "
        EVENT_OPEN_BY_PERMIT, EVENT_OPEN_BY_PERMIT2 -> "Ключ найден, либо нажата кнопка, либо выдана команда, но дверь заблокирована "
        EVENT_ACCESS_VIOLATION, EVENT_ACCESS_VIOLATION2 -> "Дверь взломана "
        EVENT_DOOR_IS_STILL_OPEN, EVENT_DOOR_IS_STILL_OPEN2 -> "Дверь оставлена открытой "
        EVENT_PASSAGE, EVENT_PASSAGE2 -> "Проход состоялся "
        EVENT_LOCK_ICON_P28, EVENT_LOCK_ICON_P29 -> "Замок включен (режим Триггер) "
        EVENT_LOCK_ICON_P30, EVENT_LOCK_ICON_P31 -> "Замок выключен (режим Триггер) "
        EVENT_OPEN_DOOR_P32, EVENT_OPEN_DOOR_P33 -> "Дверь открыта "
        EVENT_CLOSED_DOOR_P34, EVENT_CLOSED_DOOR_P35 -> "Дверь закрыта "
        // Only the settings-change event uses byte 2, appending the reason text; an unlisted
        // reason appends nothing.
        EVENT_CHANGE_SETTINGS -> "Изменён режим ${reasonSwitch(reasonSwitch)}"
        MIFARE_ARTICLE_KEY_ONE_BYTE -> "Номер ключа"
        else -> "Неизвестное событие 0x${String.format("%02X", code and 0xFF)}"
    }
/**
 * Values 0 to 4 all mean a network command. The named reasons start at 0x05, above that range, so
 * the range check and the constants never overlap.
 */
private fun reasonSwitch(code: Int): String =
    when(code) {
        in 0..4 -> "установка командой по сети "
        REASON_REMOTE_LOCK, REASON_REMOTE_LOCK2, REASON_REMOTE_LOCK3, REASON_REMOTE_LOCK4 -> "отказано оператору по сети"
        REASON_BEGIN_TIME_ZONE -> "началась временная зона"
        REASON_END_TIME_ZONE -> "окончилась временная зона"
        REASON_INSTALLED_BY_CARDS -> "установка картой"
        REASON_REMOTE_LOCK5 -> "отказанно изменению картой"
        else -> ""
    }

/**
 * Codes in the first group read as entry ("Вход") and their odd partners as exit ("Выход"). The
 * settings-change code yields a mode name instead. Anything else, including 0x55 and 0xFF, gives
 * an empty string.
 */
private fun inOrOut(code: Int, events: Int): String {
    return when (code) {
        EVENT_SWITCH_OPEN, EVENT_KEY_ID_NO,
        EVENT_KEY_ID, EVENT_THE_REGULATION_HAS_BEEN_VIOLATED,
        EVENT_OPEN_REMOTE, EVENT_OPEN_BY_PERMIT,
        EVENT_ACCESS_VIOLATION, EVENT_DOOR_IS_STILL_OPEN,
        EVENT_PASSAGE, EVENT_LOCK_ICON_P28,
        EVENT_LOCK_ICON_P30, EVENT_OPEN_DOOR_P32,
        EVENT_CLOSED_DOOR_P34 -> "Вход"
        EVENT_SWITCH_CLOSE, EVENT_KEY_ID_NO2,
        EVENT_KEY_ID2, EVENT_THE_REGULATION_HAS_BEEN_VIOLATED_2,
        EVENT_OPEN_REMOTE2, EVENT_OPEN_BY_PERMIT2,
        EVENT_ACCESS_VIOLATION2, EVENT_DOOR_IS_STILL_OPEN2,
        EVENT_PASSAGE2, EVENT_LOCK_ICON_P29,
        EVENT_LOCK_ICON_P31, EVENT_OPEN_DOOR_P33,
        EVENT_CLOSED_DOOR_P35 -> "Выход"
        EVENT_CHANGE_SETTINGS -> getEventsMode(events)
        else -> ""
    }
}

private fun getEventsMode(events: Int): String =
    if (events in 0..4) {
        // The caller masks events with 0x03, so the index is 0..3 and selects one of the four mode
        // names.
        listOf("Норма", "Блокировка", "Свободный", "Ожидание")[events]
    } else ""

private fun getYear(dayMouth: String): String {
    return try {
        val c: Calendar = Calendar.getInstance()
        val today: Date = c.getTime()
        // The record has no year; compare it with the same day of the current year
        val date: Date = SimpleDateFormat("dd.MM.yyyy").parse("$dayMouth.${c.get(Calendar.YEAR)}")
        var year: String = SimpleDateFormat("yy").format(today)
        // today includes the current time while date is midnight, so a record dated today or
        // earlier stays in this year. A later day, such as 15.06 read while today is in March,
        // cannot have happened yet and gets last year's yy.
        if (today <= date) {
            c.add(Calendar.YEAR, -1)
            year = SimpleDateFormat("yy").format(c.getTime())

        }
        year
    } catch (ex: Exception) {
        // A parse failure yields "00" rather than failing the whole page.
        ex.printStackTrace()
        "00"
    }
}

/**
 * Event codes pair by the low bit: in inOrOut, even codes count as entry and odd ones as exit.
 */
private const val EVENT_SWITCH_OPEN: Int = 0x00
private const val EVENT_SWITCH_CLOSE: Int = 0x01
private const val EVENT_KEY_ID_NO: Int = 0x02
private const val EVENT_KEY_ID_NO2: Int = 0x03
private const val EVENT_KEY_ID: Int = 0x04
private const val EVENT_KEY_ID2: Int = 0x05
private const val EVENT_THE_REGULATION_HAS_BEEN_VIOLATED: Int = 0x06
private const val EVENT_THE_REGULATION_HAS_BEEN_VIOLATED_2: Int = 0x07
private const val EVENT_OPEN_REMOTE: Int = 0x08
private const val EVENT_OPEN_REMOTE2: Int = 0x09
private const val EVENT_OPEN_BY_PERMIT: Int = 0x0A
private const val EVENT_OPEN_BY_PERMIT2: Int = 0x0B
private const val EVENT_ACCESS_VIOLATION: Int = 0x0C
private const val EVENT_ACCESS_VIOLATION2: Int = 0x0D
private const val EVENT_DOOR_IS_STILL_OPEN: Int = 0x0E
private const val EVENT_DOOR_IS_STILL_OPEN2: Int = 0x0F
private const val EVENT_PASSAGE: Int = 0x10
private const val EVENT_PASSAGE2: Int = 0x11
private const val EVENT_LOCK_ICON_P28: Int = 0x1C
private const val EVENT_LOCK_ICON_P29: Int = 0x1D
private const val EVENT_LOCK_ICON_P30: Int = 0x1E
private const val EVENT_LOCK_ICON_P31: Int = 0x1F
private const val EVENT_OPEN_DOOR_P32: Int = 0x20
private const val EVENT_OPEN_DOOR_P33: Int = 0x21
private const val EVENT_CLOSED_DOOR_P34: Int = 0x22
private const val EVENT_CLOSED_DOOR_P35: Int = 0x23
private const val EVENT_CHANGE_SETTINGS: Int = 0x25
/**
 * Reason values are compared only with byte 2 of a settings-change record, so they can share
 * numbers with event codes such as 0x05 and 0x08 without conflict.
 */
private const val REASON_REMOTE_LOCK: Int = 0x81
private const val REASON_REMOTE_LOCK2: Int = 0x82
private const val REASON_REMOTE_LOCK3: Int = 0x83
private const val REASON_REMOTE_LOCK4: Int = 0x84
private const val REASON_BEGIN_TIME_ZONE: Int = 0x05
private const val REASON_END_TIME_ZONE: Int = 0x06
private const val REASON_INSTALLED_BY_CARDS: Int = 0x08
private const val REASON_REMOTE_LOCK5: Int = 0x88
/**
 * 0xFF and 0x55 each select their own record layout in mapperFullEvents instead of the timed one.
 */
private const val EVENT_NO: Int = 0xFF
private const val MIFARE_ARTICLE_KEY_ONE_BYTE: Int = 0x55
