/*
 * Extracts the version, mode name and serial number from a converter's text reply. It decodes the
 * bytes as UTF-8 and cuts out the substrings between marker strings.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import okio.internal.commonToUtf8String
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.dto.InfoConfigurationDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mapperConverterInfo(unPuck: ByteArray): EventWrapper<InfoConfigurationDto> {
    return try {
        // A reply without "Version" is rejected early, because the cuts below would not fail on
        // it.
        if(!unPuck.commonToUtf8String().contains("Version"))
            return EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP CONVERTER INFO: NOT READ = ${unPuck.copyOfRangeAndToString()}"))
        val version = unPuck.getDataInfo("Version","build")
        val modeName = unPuck.getDataInfo("Current mode -","\n")
        val serial = unPuck.getDataInfo("S/N:","\n")
        EventWrapper.success(InfoConfigurationDto(version, modeName, serial))
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP CONVERTER INFO: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}

/**
 * Takes the text after the first start marker up to the next end marker and trims it, so "Version
 * 1.2 build 7" gives "1.2". When the start marker is missing the whole text comes back.
 */
private fun ByteArray.getDataInfo(start: String, end: String): String {
    return this.commonToUtf8String().substringAfter(start).substringBefore(end).trim()
}
