/*
 * Decodes weekly time zones from a response and wraps them as a success, or as a ConfiguratorError
 * if any exception occurs.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.domain.entity.byteData.Zone
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersZones(unPuck: ByteArray): EventWrapper<ArrayList<Zone>> = try {

    // Bytes 24 to 79 form seven eight-byte records. copyOfRange throws if the array is shorter
    // than 80 bytes. Only bytes 0 to 4 of each record are read.
    val answerTimes = unPuck
        .copyOfRange(24, 80)
        .toUByteArray()
        .chunked(8)
    val result = arrayListOf<Zone>()
    answerTimes.forEachIndexed { index, item ->
        val days = item[0]
        // Bit 0 of the day byte is Monday, up to bit 6 for Sunday. For example, 0x1F sets Monday
        // to Friday and leaves the weekend false.
        val zone = Zone().apply {
            mon = (days.and(0x01u)) != 0u.toUByte()
            tue = (days.and(0x02u)) != 0u.toUByte()
            wed = (days.and(0x04u)) != 0u.toUByte()
            thu = (days.and(0x08u)) != 0u.toUByte()
            fri = (days.and(0x10u)) != 0u.toUByte()
            sat = (days.and(0x20u)) != 0u.toUByte()
            sun = (days.and(0x40u)) != 0u.toUByte()
            // Bytes 1 to 4 give the start hour, start minute, end hour and end minute, in that
            // order.
            hourStart = item[1].convertBCDToDecimal()
            minStart = item[2].convertBCDToDecimal()
            hourEnd = item[3].convertBCDToDecimal()
            minEnd = item[4].convertBCDToDecimal()
        }
        result.add(zone)
    }
    EventWrapper.success(result)

} catch (ex: Exception) {

    EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
}
