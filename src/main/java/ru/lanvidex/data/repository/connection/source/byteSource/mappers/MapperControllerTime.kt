/*
 * Reads a date and time from a device reply and formats it as year-month-day hour:minute:second,
 * with "20" put before the year.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.data.utils.extensional.addStartZero
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mapperControllerTime(unPuck: ByteArray): EventWrapper<String> {
    return try {
        // The first 8 bytes are skipped. In the rest, offsets 0, 1 and 2 hold seconds, minutes and
        // hours, and offsets 4, 5 and 6 hold day, month and year; offset 3 is not read. Replies
        // shorter than 15 bytes throw and land in the error branch.
        val pack = unPuck.copyOfRange(8, unPuck.size).asUByteArray()
        val year = "20" + convertBCDToDecimal(pack[6])
        val monts = convertBCDToDecimal(pack[5]).addStartZero()
        val days = convertBCDToDecimal(pack[4]).addStartZero()
        val hours = convertBCDToDecimal(pack[2]).addStartZero()
        val minuts = convertBCDToDecimal(pack[1]).addStartZero()
        val second = convertBCDToDecimal(pack[0]).addStartZero()
        EventWrapper.success("$year-$monts-$days $hours:$minuts:$second")
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP CONTROLLER TIME: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}
