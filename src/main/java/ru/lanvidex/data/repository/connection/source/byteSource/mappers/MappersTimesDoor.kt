/*
 * Reads bytes 8, 9 and 10 of a reply as unsigned numbers and stores their decimal text in
 * DoorTimesDto fields t1, t2 and t3.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mappersTimesDoor(unPuck: ByteArray): EventWrapper<DoorTimesDto> {
    // The unsigned view turns a byte 0xFF into "255" rather than "-1". The copy leaves unPuck
    // unchanged.
    val puck = unPuck.copyOf().asUByteArray()

    return try {
        EventWrapper.success(
            DoorTimesDto(
                t1 = puck[8].toString(),
                t2 = puck[9].toString(),
                t3 = puck[10].toString()
            )
        )
    } catch (e: Exception) {
        EventWrapper.error(
            ConfiguratorError().setDefaultMessage("MAP TIMES DOOR: ${e.message} ${
                unPuck.copyOfRangeAndToString()
            }")
        )
    }
}
