/*
 * Packs the Zone list into one 56-byte buffer, zones in list order, unused trailing bytes left
 * zero.
 */
package ru.lanvidex.domain.entity.byteData

import ru.lanvidex.domain.entity.BaseConfiguration

data class ZonesWeek(
    var list: List<Zone> = listOf()
) : BaseConfiguration() {
    fun getZonesBytes(): ByteArray {
        // 7 zones of 8 bytes each
        val result = ByteArray(7 * 8)
        for (i in result.indices) result[i] = 0x00
        var index = 0
        list.forEach {
            val res = it.toByteArray()
            res.copyInto(result, index)
            // Each zone yields 8 bytes, so the third zone starts at byte 16.
            index += res.size
        }
        return result
    }
}
