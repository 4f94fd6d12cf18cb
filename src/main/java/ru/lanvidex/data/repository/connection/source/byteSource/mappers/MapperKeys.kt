/*
 * Turns controller replies into key records: after an 8-byte header come fixed-size records, which
 * mappersKeys and mapperKeyById pass to getKeyByByte to fill a KeyDto. controllerDto.modeX2
 * selects the record layout, and controllerDto.wiegand selects the byte order of the key string.
 * The public functions catch any exception from slicing or decoding and return it as an error with
 * a hex dump of the reply.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.repository.connection.source.byteSource.tools.entityNumber
import ru.lanvidex.data.repository.connection.source.byteSource.tools.getCountsKeys
import ru.lanvidex.data.repository.connection.source.byteSource.tools.getKeysSize
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mappersKeys(unPuck: ByteArray, zoneDtos: List<ZoneDto>, command: ByteCommand): EventWrapper<List<KeyDto>> {
    val list = mutableListOf<KeyDto>()
    // For 10 records of 8 bytes this is 88, so bytes 8 to 87 are cut and split into records, and
    // each record's position becomes the index passed to getKeyByByte.
    val size = command.getCountsKeys() * command.getKeysSize() + 8
    return try {
        unPuck.copyOfRange(8, size).toUByteArray().toList().chunked(command.getKeysSize())
            .forEachIndexed { index, bytes ->
                list.add(command.getKeyByByte(index, bytes, zoneDtos))
            }
        EventWrapper.success(list)
    } catch (e: Exception) {
        // The hex dump shows the whole reply, so a too-short reply still returns an error.
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP KEY: ${e.message} ${unPuck.toHexStringWithSpace()}"))
    }
}

fun mapperKeyById(unPuck: ByteArray, command: ByteCommand): EventWrapper<KeyDto> {
    // Only the first record is read and no zones are given, so the KeyDto gets an empty zone list.
    val size = 8 + command.getKeysSize()
    return try {
        EventWrapper.success(
            unPuck.copyOfRange(8, size).toUByteArray().toList().chunked(command.getKeysSize())
                .let { command.getKeyByByte(0, it[0]) }
        )
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP KEY BY ID: ${e.message} ${unPuck.toHexStringWithSpace()}"))
    }
}

fun mapperTableKeyByAddress(
    command: ByteCommand,
    unPuck: ByteArray,
    address: Int
): EventWrapper<HashMap<Int, Pair<String, Boolean>>> {
    return try {
        val map = hashMapOf<Int, Pair<String, Boolean>>()
        // Bytes 8 to 15 are read as one record, whatever getKeysSize returns.
        val list = unPuck.copyOfRange(8, 16).toUByteArray().toList().chunked(8)[0]
        val wiegand = !command.controllerDto.wiegand
        // In modeX2 the key is bytes 0 to 2 and the flag is always true; otherwise the key is
        // bytes 0 to 5 and the flag is bit 0x20 of byte 6.
        map[address] = if (command.controllerDto.modeX2) {
            Pair(getKeyByRange(list, 0..2, wiegand), true)
        } else {
            Pair(getKeyByRange(list, 0..5, wiegand), list[6].toInt().and(0x20) != 0)
        }
        EventWrapper.success(map)
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP TABLE KEY BY ADDR: ${e.message} ${unPuck.toHexStringWithSpace()}"))
    }
}

private fun ByteCommand.getKeyByByte(
    index: Int,
    list: List<UByte>,
    zones: List<ZoneDto> = listOf()
): KeyDto {
    val keyDto = KeyDto()
    keyDto.zoneDtos = zones
    // The entry terms cancel, so the id is entityNumber() plus the record index.
    keyDto.id = entry + index + (entityNumber() - entry)
    val isReverse = !controllerDto.wiegand
    // A record made only of 0x55 bytes is an empty slot
    if (controllerDto.modeX2) {
        keyDto.isShort = true
        keyDto.isTypeChange = false
        keyDto.key = getKeyByRange(list, 0..2, isReverse)
        // Every byte of the record is tested, flag and zone bytes included; an empty slot still
        // gets its key string but no active, flag or zone update.
        if (list.find { it.toUInt() != 0x55u } != null) {
            keyDto.active = true
            updateKeyByTimiZones(list[3].toByte(), keyDto)
        }
    } else {
        keyDto.isTypeChange = true
        keyDto.key = getKeyByRange(list, 0..5, isReverse)
        if (list.find { it.toUInt() != 0x55u } != null) {
            keyDto.active = true
            updateKeyByFlag(list[6].toByte(), keyDto)
            updateKeyByTimiZones(list[7].toByte(), keyDto)
        }
    }
    return keyDto
}

private fun updateKeyByFlag(flags: Byte, keyDto: KeyDto) {
    // When both 0x10 and 0x08 are set, as in 0x18, prohibition is applied last, so flag ends as 2;
    // when neither is set, flag keeps its previous value.
    val isShort = flags.toInt().and(0b10_0000) != 0
    val isProhibition = flags.toInt().and(0b000_1000) != 0
    val isPermission = flags.toInt().and(0b001_0000) != 0
    keyDto.isShort = isShort
    if (isPermission) keyDto.flag = 1
    if (isProhibition) keyDto.flag = 2
}

private fun updateKeyByTimiZones(tz: Byte, keyDto: KeyDto) {
    // Bits 0 to 6 drive zones 0 to 6, so 0x05 activates zones 0 and 2 and clears the rest; bit 7
    // is ignored.
    val tz1 = tz.toInt().and(0b0000_0001) != 0
    val tz2 = tz.toInt().and(0b0000_0010) != 0
    val tz3 = tz.toInt().and(0b0000_0100) != 0
    val tz4 = tz.toInt().and(0b0000_1000) != 0
    val tz5 = tz.toInt().and(0b0001_0000) != 0
    val tz6 = tz.toInt().and(0b0010_0000) != 0
    val tz7 = tz.toInt().and(0b0100_0000) != 0

    keyDto.cardZoneDtos[0].active = tz1
    keyDto.cardZoneDtos[1].active = tz2
    keyDto.cardZoneDtos[2].active = tz3
    keyDto.cardZoneDtos[3].active = tz4
    keyDto.cardZoneDtos[4].active = tz5
    keyDto.cardZoneDtos[5].active = tz6
    keyDto.cardZoneDtos[6].active = tz7
}


/**
 * Each byte becomes two upper-case hex digits: bytes 12 34 56 over 0..2 give "123456", or "563412"
 * when isReverse is true.
 */
fun getKeyByRange(list: List<UByte>, range: IntRange, isReverse: Boolean): String {
    val builder = StringBuilder()
    val forRange = if (isReverse) range.reversed() else range
    for (i in forRange) {
        builder.append(String.format("%02X", (list[i].toInt() and 0xFF)))
    }
    return builder.toString()
}
