/*
 * Decodes two 8-byte weekly time zone records, found at bytes 8 to 23 of the reply, into Zone
 * objects with access enabled; a reply shorter than 24 bytes ends in an error wrapper.
 */
package ru.lanvidex.data.utils.mappers

import ru.lanvidex.data.utils.convertBCDToDecimal
import ru.lanvidex.domain.entity.byteData.Zone
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mappersModeZones(unPuck: ByteArray): EventWrapper<ArrayList<Zone>> {
    val modeZoneListResult = arrayListOf<Zone>()
    try {
        val correct = unPuck.copyOfRange(8, 16 + 8).asUByteArray()
        val modeZoneList = correct.toList()
        modeZoneList.chunked(8).forEach { arr ->
            val z = (arr[0]).toInt()
            val zone = Zone()

            // Bits 0 to 6 of byte 0 are Monday to Sunday, so 0x1F selects Monday to Friday.
            zone.mon = z.and(1) > 0
            zone.tue = z.and(2) > 0
            zone.wed = z.and(4) > 0
            zone.thu = z.and(8) > 0
            zone.fri = z.and(16) > 0
            zone.sat = z.and(32) > 0
            zone.sun = z.and(64) > 0

            // Bytes 1 to 4 are BCD start and end times; converted hours above 23 and minutes above
            // 59 are capped, and bytes 6 and 7 are not read.
            zone.hourStart = if (convertBCDToDecimal(arr[1]) > 23) 23 else convertBCDToDecimal(arr[1])
            zone.minStart = if (convertBCDToDecimal(arr[2]) > 59) 59 else convertBCDToDecimal(arr[2])
            zone.hourEnd = if (convertBCDToDecimal(arr[3]) > 23) 23 else convertBCDToDecimal(arr[3])
            zone.minEnd = if (convertBCDToDecimal(arr[4]) > 59) 59 else convertBCDToDecimal(arr[4])

            zone.positionAccess = arr[5].toInt().and(0xFF)
            zone.withAccess = true
            modeZoneListResult.add(zone)
        }

        return EventWrapper.success(modeZoneListResult)
    } catch (ex: Exception) {
        return EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
