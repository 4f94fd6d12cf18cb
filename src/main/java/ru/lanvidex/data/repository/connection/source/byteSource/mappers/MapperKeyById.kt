/*
 * Decodes one 8-byte key record, taken from offsets 8 to 15 of the unpacked reply, into a KeyDto
 * whose id comes from the command's entry. Bytes 0 to 5 hold the key number, byte 6 holds type
 * flags and byte 7 holds a bitmask for the first seven card zones. A decoded record is returned as
 * a success wrapper. An exception raised while decoding becomes an error wrapper whose message
 * carries the record bytes in hex.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.data.utils.getKeyByBytes
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

@ExperimentalUnsignedTypes
fun mapperKeyByAddress(
    unPuck: ByteArray,
    command: ByteCommand
): EventWrapper<KeyDto> =
    try {
        // Takes exactly eight bytes, so chunked(8)[0] yields those same eight values as a list of
        // unsigned bytes and indexes 0 to 7 below always exist.
        val data = unPuck.copyOfRange(8, 16).copyOf()
            .toUByteArray().toList().chunked(8)[0]
        val flagB = data[6]
        KeyDto().apply {
            id = command.entry
            // With the controller's wiegand setting on, bytes 0 to 5 are passed in stored order.
            // Otherwise they are passed reversed, so the same six bytes give a different key
            // string depending on the controller.
            key = if (command.controllerDto.wiegand) {
                getKeyByBytes(
                    data[0], data[1], data[2],
                    data[3], data[4], data[5]
                )
            } else {
                getKeyByBytes(
                    data[5], data[4], data[3],
                    data[2], data[1], data[0]
                )
            }
        }.also {
            // The key is active unless every byte of the record is 0x55
            for (item in data) {
                // Because of the break, the body runs at most once, for the first byte that is not
                // 0x55. A record of all 0x55 leaves active, isShort, flag and the zones at their
                // KeyDto defaults.
                if (item.toInt() == 0x55) continue
                it.active = true
                // Example: byte 7 = 0x05 sets zones 0 and 2 active and zones 1 and 3 to 6
                // inactive. Bit 0x80 is not read.
                data[7].let { dataC ->
                    val c1 = (0x1u.toUByte().toInt() and dataC.toInt()) > 0
                    val c2 = (0x2u.toUByte().toInt() and dataC.toInt()) > 0
                    val c3 = (0x4u.toUByte().toInt() and dataC.toInt()) > 0
                    val c4 = (0x8u.toUByte().toInt() and dataC.toInt()) > 0
                    val c5 = (0x10u.toUByte().toInt() and dataC.toInt()) > 0
                    val c6 = (0x20u.toUByte().toInt() and dataC.toInt()) > 0
                    val c7 = (0x40u.toUByte().toInt() and dataC.toInt()) > 0
                    // In byte 6, bit 0x20 marks the key short, 0x10 gives flag 1 and 0x08 gives
                    // flag 2. If neither of the last two is set, flag keeps its default. Example:
                    // 0x30 gives isShort true and flag 1.
                    val short = (0x20 and flagB.toInt()) > 0
                    val open = (0x8 and flagB.toInt()) > 0
                    val rectangle = (0x10 and flagB.toInt()) > 0
                    it.isShort = short
                    // When both 0x10 and 0x08 are set in byte 6, flag = 2 is set last.
                    if (rectangle) it.flag = 1
                    if (open) it.flag = 2
                    // Expects cardZoneDtos to hold at least seven entries. A shorter list throws,
                    // and the whole record becomes an error result.
                    it.cardZoneDtos[0].active = c1
                    it.cardZoneDtos[1].active = c2
                    it.cardZoneDtos[2].active = c3
                    it.cardZoneDtos[3].active = c4
                    it.cardZoneDtos[4].active = c5
                    it.cardZoneDtos[5].active = c6
                    it.cardZoneDtos[6].active = c7
                }
                break
            }
        }.let { EventWrapper.success(it) }
    } catch (e: Exception) {
        EventWrapper.error(
            ConfiguratorError().setDefaultMessage(
                "MAP  KEY BY ADDR: ${e.message} ${
                    unPuck.copyOfRange(8, 16)
                        .toHexStringWithSpace()
                }"
            )
        )
    }
