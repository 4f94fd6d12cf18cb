/*
 * Decodes the same 8-byte record at offsets 8 to 15 into a one-entry map from the given address to
 * a pair: the key string and the 0x20 bit of byte 6. Key bytes are always read reversed, from byte
 * 5 down to byte 0, with no wiegand branch. Exceptions become an error wrapper carrying the record
 * in hex.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import kotlin.Pair
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.data.utils.getKeyByBytes
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

@ExperimentalUnsignedTypes
fun mapperTableKeyByAddress(
    unPuck: ByteArray,
    address: Int
): EventWrapper<HashMap<Int, Pair<String, Boolean>>> =
    try {
        hashMapOf<Int, Pair<String, Boolean>>().apply {
            unPuck.copyOfRange(8, 16).copyOf()
                .toUByteArray().toList().chunked(8)[0].also {
                    // The named arguments list second before first. second is still the short-key
                    // bit and first is the key string.
                    this[address] =
                        Pair(
                            second = (0x20 and it[6].toInt()) > 0,
                            first = getKeyByBytes(
                                it[5], it[4], it[3],
                                it[2], it[1], it[0]
                            )
                        )
                }
        }.let { EventWrapper.success(it) }
    } catch (e: Exception) {
        EventWrapper.error(
            ConfiguratorError().setDefaultMessage(
                "MAP TABLE KEY BY ADDR: ${e.message} ${
                    unPuck.copyOfRange(8, 16)
                        .toHexStringWithSpace()
                }"
            )
        )
    }
