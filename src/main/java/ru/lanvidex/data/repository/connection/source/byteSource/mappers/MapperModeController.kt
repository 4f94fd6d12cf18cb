/*
 * Reads the controller mode from bits 4 and 5 of reply byte 15, so a byte of 0x2F yields 2; a
 * reply shorter than 16 bytes is returned as an error.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mapperModeController(unPuck: ByteArray): EventWrapper<Int> {
    val addresses = unPuck.copyOf().toUByteArray()
    return try {
        val mode = addresses[15].toInt().and(0xFF) shr 4 and 3
        EventWrapper.success(mode)
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP MODE CONTROL: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}
