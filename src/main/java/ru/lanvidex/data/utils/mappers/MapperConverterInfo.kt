/*
 * Pulls version, mode and serial text out of a converter's info reply and returns them as
 * InfoAbout, or returns an error wrapper on failure.
 */
package ru.lanvidex.data.utils.mappers

import okio.internal.commonToUtf8String
import ru.lanvidex.domain.entity.byteData.InfoAbout
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mapperConverterInfo(unPuck: ByteArray): EventWrapper<InfoAbout> {
    return try {
        val version = getDataInfo("Version", "build",unPuck)
        val mode = getDataInfo("Current mode -", "\n",unPuck)
        val serial = getDataInfo("S/N:", "\n",unPuck)

        // If "S/N:" is absent, substringAfter returns the whole decoded buffer, so an overlong
        // serial is reported as an error instead of being stored.
        if (serial.length > 100) return EventWrapper.error(
            ConfiguratorError().setDefaultMessage(
                "Нечитаемые символы"
            )
        )
        EventWrapper.success(
            InfoAbout(
                version,
                mode,
                serial
            )
        )
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}

/**
 * Decodes the whole buffer on each call and keeps the trimmed text between the first start marker
 * and the next end marker.
 */
private fun getDataInfo(start: String, end: String, unPuck: ByteArray) =
    unPuck.commonToUtf8String()
        .substringAfter(start)
        .substringBefore(end)
        .trim()
