/*
 * Decodes a bitmap of present controller addresses in a reply into a set of two-digit lower-case
 * hex strings; any exception, such as a reply too short to index, is returned as an error.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mappersListControllers(unPuck: ByteArray): EventWrapper<Set<String>> {
    val addresses = unPuck.copyOf().toUByteArray()
    var listLine = mutableListOf<Int>()
    return try {
        // Bytes 8 to 18 are scanned least significant bit first, which gives addresses 2 to 89; 89
        // becomes "59" and 10 becomes "0a".
        for (i in 8..18) {
            val byte = addresses[i].toByte()
            for (j in 0..7) {
                if (((0b1 shl j) and byte.toInt()) != 0) {
                    // The address is j + 2 + (i - 8) * 8, so each byte covers eight
                    // consecutive addresses: byte 9 bit 0 gives 10, following byte 8 bit 7.
                    listLine.add(j + 2 + (i - 8) * 8)
                }
            }
        }

        EventWrapper.success(
            listLine.map {
                it.toString(16).padStart(2, '0')
            }.toSet()
        )
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP CONTROLLERS: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}
