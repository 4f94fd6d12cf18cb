/*
 * Reads three door timing bytes from a response as decimal strings and returns an error result if
 * the array lacks index 10.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersTimesDoor(unPuck: ByteArray): EventWrapper<DoorTimes> {
    val answer = unPuck.toUByteArray()

    return try {
        // The unsigned conversion makes byte 0xFF become "255" rather than "-1".
        val timeOn = answer[8].toString()
        val timeOpen = answer[9].toString()
        val timeOff = answer[10].toString()
        EventWrapper.success(DoorTimes(timeOn, timeOpen, timeOff))
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
