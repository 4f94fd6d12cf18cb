/*
 * Decodes a block of 8-byte key records that follows an 8-byte header into Key objects, each given
 * the supplied zone list. Every record yields one Key, so empty slots still appear in the result,
 * just without the active flag and zones being set. Any exception, such as a reply too short for
 * the slice, is returned as an error wrapper instead of being thrown.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.data.utils.getKeyByBytes
import ru.lanvidex.domain.entity.byteData.Key
import ru.lanvidex.domain.entity.byteData.Zone
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersKeys(unPuck: ByteArray, zones: List<Zone>, command: ByteCommand): EventWrapper<List<Key>> {
    val keyListResult = mutableListOf<Key>()
    val start = command.entry
    // Reads 12 records by default; when start + 12 exceeds memSize - 24, the count becomes memSize
    // - start - 1 instead.
    val countId = if (start + 12 > command.controllerDto.memSize - 24) command.controllerDto.memSize - start - 1 else 12
    try {
        // Record n occupies bytes 8n+8 to 8n+15, so 12 records end at byte 104, and copyOfRange
        // throws if the reply is shorter.
        val indexEnd = (8 * countId) + 8
        val correct = unPuck.copyOfRange(8, indexEnd).asUByteArray()

        correct
            .toList()
            .chunked(8)
            .forEach { sub ->
                val key = Key()
                key.zones = zones
                val status = sub[6].toInt()
                // The six ID bytes go to getKeyByBytes in stored order for Wiegand controllers and
                // in reverse order otherwise.
                if (command.controllerDto.wiegand) {
                    key.key = getKeyByBytes(
                        sub[0],
                        sub[1],
                        sub[2],
                        sub[3],
                        sub[4],
                        sub[5]
                    )
                } else {
                    key.key = getKeyByBytes(
                        sub[5],
                        sub[4],
                        sub[3],
                        sub[2],
                        sub[1],
                        sub[0]
                    )
                }
                // A record filled entirely with 0x55 is an empty slot
                if (!sub.all { it-> it.toInt().and(0xff) == 0x55}) {

                    key.active = true
                    val z1 = (sub[7].toInt().and(1)) > 0
                    val z2 = (sub[7].toInt().and(2)) > 0
                    val z3 = (sub[7].toInt().and(4)) > 0
                    val z4 = (sub[7].toInt().and(8)) > 0
                    val z5 = (sub[7].toInt().and(16)) > 0
                    val z6 = (sub[7].toInt().and(32)) > 0
                    val z7 = (sub[7].toInt().and(64)) > 0

                    // In status byte 6, bit 0x20 sets short, 0x08 marks a blocked key and 0x10 a
                    // master key.
                    key.short = (status.and(0x20)) > 0
                    val isBlock = (status.and(0x08)) > 0
                    val isMaster = (status.and(0x10)) > 0


                    if (isMaster) {
                        key.flag = 1
                    }
                    // This is checked after master, so a record with both bits set ends with flag
                    // 2.
                    if (isBlock) {
                        key.flag = 2
                    }

//Zones
                    key.cardZones[0].active = z1
                    key.cardZones[1].active = z2
                    key.cardZones[2].active = z3
                    key.cardZones[3].active = z4
                    key.cardZones[4].active = z5
                    key.cardZones[5].active = z6
                    key.cardZones[6].active = z7

                }

                keyListResult.add(key)
            }

        return EventWrapper.success(keyListResult)
    } catch (e: Exception) {
        return EventWrapper.error(ConfiguratorError().setErrorMessage(e))
    }
}
