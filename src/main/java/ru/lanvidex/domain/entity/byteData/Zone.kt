package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class Zone(
    var mon: Boolean = true,
    var tue: Boolean = true,
    var wed: Boolean = true,
    var thu: Boolean = true,
    var fri: Boolean = true,
    var sat: Boolean = true,
    var sun: Boolean = true,
    var hourStart: Int = 0,
    var minStart: Int = 0,
    var hourEnd: Int = 0,
    var minEnd: Int = 0,
    var positionAccess: Int = 0,
    var withAccess: Boolean = false,
) : BaseConfiguration() {
    val listPosition = listOf("Норма", "Блокировка", "Свободный", "Ожидание")

    fun toByteArray(): ByteArray {
        // 1 байт - 0 - понедельник, 1 - вторник, 2 - среда, 3 - четверг, 4 - пятница, 5 - суббота, 6 - воскресенье
        // 2 байт - час начала недельной зоны
        // 3 байт - минуты начала недельной зоны
        // 4 байт - час окончания недельной зоны
        // 5 байт - минуты окончания недельной зоны
        // 6 байт - позиция замка, должна принимать значения: 0 - норма, 1 - блокировка, 2 - свободно, 3 – ожидание
        var tz = 0
        // Each enabled day sets one bit, Monday as bit 0 through Sunday as bit 6; all days give
        // 127.
        if (mon) tz++
        if (tue) tz += 2
        if (wed) tz += 4
        if (thu) tz += 8
        if (fri) tz += 16
        if (sat) tz += 32
        if (sun) tz += 64
        val byteArray = ByteArray(8)
        // Bytes 6 and 7 stay zero as padding, and byte 5 stays zero unless access is on.
        for (i in byteArray.indices) byteArray[i] = 0x00
        byteArray[0] = tz.toByte()
        byteArray[1] = intToBcdByte(hourStart)
        byteArray[2] = intToBcdByte(minStart)
        byteArray[3] = intToBcdByte(hourEnd)
        byteArray[4] = intToBcdByte(minEnd)

        // Only the low eight bits of the position are kept.
        if (withAccess) byteArray[5] = positionAccess.toByte()


        return byteArray
    }
    /**
     * Packs a two-digit value as BCD, e.g. 23 gives 0x23; values above 99 do not fit.
     */
    private fun intToBcdByte(value: Int): Byte {
        val decade = value / 10
        val ones = value % 10
        return ((decade shl 4) or ones).toByte()
    }
}
