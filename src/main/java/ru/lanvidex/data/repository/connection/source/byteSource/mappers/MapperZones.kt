/*
 * Builds seven ZoneDto records the same way mappersModeZones does, but from a later slice of the
 * reply. Times are stored without capping, and positionAccess and withAccess are left unset.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import kotlin.collections.chunked
import kotlin.collections.toList

fun mappersZones(unPuck: ByteArray): EventWrapper<ArrayList<ZoneDto>> {
    val listZone = arrayListOf<ZoneDto>()
    return try {
        // Bytes 24 until 80 hold seven 8-byte zone records; a shorter reply throws and is reported
        // with whatever part of this slice is present.
        val zones = unPuck.copyOfRange(fromIndex = 24, toIndex = 80)
        var zone: UByte
        // The 56-byte slice splits into seven full chunks, so it[1] through it[4] are always
        // present.
        zones.copyOf().asUByteArray().toList()
            .chunked(8).forEach {
                zone = it[0]
                val zoneDto = ZoneDto().apply {
                    // Same day mask as mappersModeZones: bits 0 to 6 map to Monday to Sunday.
                    mon = (zone and 0x01u) > 0u
                    tue = (zone and 0x02u) > 0u
                    wed = (zone and 0x04u) > 0u
                    thu = (zone and 0x08u) > 0u
                    fri = (zone and 0x10u) > 0u
                    sat = (zone and 0x20u) > 0u
                    sun = (zone and 0x40u) > 0u
                    // Unlike mappersModeZones, decoded hours and minutes are stored exactly as
                    // convertBCDToDecimal returns them, with no upper cap.
                    hourStart = convertBCDToDecimal(it[1])
                    minStart = convertBCDToDecimal(it[2])
                    hourEnd = convertBCDToDecimal(it[3])
                    minEnd = convertBCDToDecimal(it[4])
                }
                listZone.add(zoneDto)
            }

        EventWrapper.success(listZone)
    } catch (e: Exception) {
        EventWrapper.error(
            ConfiguratorError().setDefaultMessage("MAP ZONES: ${e.message} ${
                unPuck.copyOfRange(
                    fromIndex = minOf(24, unPuck.size), toIndex = minOf(80, unPuck.size)
                ).toHexStringWithSpace()
            }")
        )
    }
}
