/*
 * Reads a big-endian 16-bit pointer from a response and wraps it as a success or as a
 * ConfiguratorError.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mapperPointer(unPuck: ByteArray): EventWrapper<Int> {
    return try {
        // The response is accepted if either byte 4 is 0x02 or byte 7 is 0xD0; an array too short
        // to reach index 9 throws and is caught below.
        if ((unPuck[4] == 0x02.toByte()) || (unPuck[7] == 0xD0.toByte())) {
            // Example: bytes 0x01, 0x2C after index 7 give 44 + (1 shl 8) = 300.
            val pointer = unPuck.copyOfRange(8, unPuck.size).toUByteArray()
            // Pointer is a big-endian 16-bit value
            EventWrapper.success(pointer[1].toInt() + (pointer[0].toInt() shl 8))
        } else {
            EventWrapper.error(ConfiguratorError().setDefaultMessage("mapperPointer - error"))
        }
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
