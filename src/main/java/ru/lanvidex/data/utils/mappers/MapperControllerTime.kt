/*
 * Formats a controller clock reply as a "20YY-MM-DD HH:MM:SS" string. Each field goes through
 * convertBCDToDecimal, and every field except the year is padded with addStartZero. Any failure
 * returns an error wrapper.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.data.utils.addStartZero
import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mapperControllerTime(unPuck: ByteArray): EventWrapper<String> {
    return try {
        // BCD time fields start after an 8-byte header
        val correct = unPuck.copyOfRange(8, unPuck.size)
        val time = correct.copyOf().asUByteArray()
        // Fields are read from index 6 down to 0: year, month, day, then hour, minute, second.
        // Index 3 is unused, so the reply needs at least 15 bytes.
        var strTime = "20"
        strTime += convertBCDToDecimal(time[6])
        strTime += "-"
        strTime += addStartZero(convertBCDToDecimal(time[5]))
        strTime += "-"
        strTime += addStartZero(convertBCDToDecimal(time[4]))
        strTime += " "
        strTime += addStartZero(convertBCDToDecimal(time[2]))
        strTime += ":"
        strTime += addStartZero(convertBCDToDecimal(time[1]))
        strTime += ":"
        strTime += addStartZero(convertBCDToDecimal(time[0]))
        EventWrapper.success(strTime)
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
