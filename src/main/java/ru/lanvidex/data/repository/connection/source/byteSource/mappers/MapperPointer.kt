/*
 * Extracts a 16-bit page number from a reply, but only when byte 7 is 2 or byte 5 is 0xD0. Other
 * replies, and replies too short to index, yield an error.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mapperPointer(unPuck: ByteArray): EventWrapper<Int> {
    return try {
        // Masking byte 5 with 0xff makes the comparison unsigned, so 0xD0 can match even though
        // Byte is signed.
        if(unPuck[7].toInt() == 2 || (unPuck[5].toInt() and 0xff) == 0xD0 ) {
            val bytePointer: UByteArray = unPuck.copyOfRange(
                fromIndex = 8,
                toIndex = unPuck.size
            ).copyOf().asUByteArray()

            // Big-endian 16-bit page number
            val page =
                (bytePointer[1].toInt() and 0xff) + ((bytePointer[0].toInt() and 0xff) shl 8)
            EventWrapper.success(page)
        }else{
            EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP POINTER ERROR: unPuck=${unPuck.copyOfRangeAndToString()}"))
        }
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(e))
    }
}
