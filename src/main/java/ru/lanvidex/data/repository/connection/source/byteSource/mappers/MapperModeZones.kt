/*
 * Decodes two weekly access zones from a device reply into ZoneDto records, or returns an error
 * wrapper when decoding throws. Each 8-byte record holds a day mask in its first byte and the
 * start and end times in the next four. Its sixth byte is an access position.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.data.utils.extensional.toHexStringWithSpace
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError
import kotlin.collections.chunked
import kotlin.collections.toList

fun mappersModeZones(unPuck: ByteArray): EventWrapper<ArrayList<ZoneDto>> {
    val listZone = arrayListOf<ZoneDto>()
    return try {
        // Bytes 8 until 24 hold two 8-byte zone records; a reply shorter than 24 bytes throws and
        // is turned into an error carrying whatever part of that slice is present.
        val modeByte: ByteArray = unPuck.copyOfRange(fromIndex = 8, toIndex = 24)
        var zone: UByte
        // copyOf gives a separate array before it is viewed as unsigned bytes. The slice is
        // exactly 16 bytes once copyOfRange succeeds, so chunked(8) yields two full chunks and
        // it[0] through it[5] are always in range.
        modeByte.copyOf().asUByteArray().toList()
            .chunked(8).forEach {
                zone = it[0]
                val zoneDto = ZoneDto().apply {
                    // Bits 0 to 6 mark Monday to Sunday, and bit 7 is never read. For example,
                    // 0x1F sets mon through fri and leaves sat and sun false.
                    mon = (zone and 0x01u) > 0u
                    tue = (zone and 0x02u) > 0u
                    wed = (zone and 0x04u) > 0u
                    thu = (zone and 0x08u) > 0u
                    fri = (zone and 0x10u) > 0u
                    sat = (zone and 0x20u) > 0u
                    sun = (zone and 0x40u) > 0u
                    // Time fields are capped rather than rejected: a decoded hour above 23 is
                    // stored as 23 and a minute above 59 as 59.
                    hourStart = if (convertBCDToDecimal(it[1]) > 23) 23 else convertBCDToDecimal(it[1])
                    minStart = if (convertBCDToDecimal(it[2]) > 59) 59 else convertBCDToDecimal(it[2])
                    hourEnd = if (convertBCDToDecimal(it[3]) > 23) 23 else convertBCDToDecimal(it[3])
                    minEnd = if (convertBCDToDecimal(it[4]) > 59) 59 else convertBCDToDecimal(it[4])
                    // it[5] is already a UByte, so this yields the byte as a value in 0..255.
                    positionAccess = it[5].toInt() and 0xFF
                    // Every record decoded here is flagged withAccess, whereas mappersZones never
                    // sets it.
                    withAccess = true
                }
                listZone.add(zoneDto)
            }

        EventWrapper.success(listZone)
    } catch (e: Exception) {
        EventWrapper.error(
            ConfiguratorError().setDefaultMessage("MAP MODE ZONES: ${e.message} ${
                unPuck.copyOfRange(
                    fromIndex = minOf(8, unPuck.size),
                    toIndex = minOf(24, unPuck.size)
                ).toHexStringWithSpace()
            }")
        )
    }
}
