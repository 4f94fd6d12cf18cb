package ru.lanvidex.data.utils.mappers

import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.getShowedModel
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.byteData.DoorTimes
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto

/**
 * The older generation's controller as the live screens and commands take it. showedName and
 * imageUrl are derived from the name as the live controller mapper derives them. The older mapper
 * sets modeX when option bit 2 is set, the live one sets modeX2 when it is clear, so modeX2 is
 * !modeX: the value the live mapper reads from the same packet.
 */
fun Controller.toControllerDto(): ControllerDto = ControllerDto(
    address = address,
    type = type,
    serial = serial,
    name = name,
    showedName = getShowedModel(name),
    imageUrl = getImageUrlByModel(name),
    firmware = firmware,
    memSize = memSize,
    modeX2 = !modeX,
    wiegand = wiegand,
    join = join,
    has2banks = banks,
    newEvents = newEvents,
    lastEvent = lastEvent,
    lastRead = lastRead,
    time = time,
    versionFwConverter = versionFwConverter
)

fun DoorTimes.toDoorTimesDto(): DoorTimesDto = DoorTimesDto(t1 = t1, t2 = t2, t3 = t3)
