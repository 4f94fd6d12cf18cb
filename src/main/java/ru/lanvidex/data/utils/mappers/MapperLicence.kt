/*
 * Unpacks a licence reply into a License, reading each two-byte count low byte first and giving
 * the expiry as an ISO date string.
 */
package ru.lanvidex.data.utils.mappers

import java.time.LocalDate

import ru.lanvidex.domain.entity.byteData.License

fun mapperLicense(unPuck: ByteArray): License {
    val correct = unPuck.copyOf().asUByteArray()
    val lisNumber = correct[2]
    val lisControllers = correct[5]
    val lisCard = (correct[7].toUInt() shl 8).or(correct[6].toUInt())
    val lisLifeTime = (correct[11].toUInt() shl 8).plus(correct[10].toUInt())
    val d = (correct[9].toUInt() shl 8).plus(correct[8].toUInt())
    val releve: Int = d.toInt()

    // 0xFFFF means no expiry date; otherwise packed as year-2000 (7 bits), month (4 bits), day (5 bits)
    val date: LocalDate
    if (releve == 0xFFFF) {
        date = LocalDate.of(2100, 1, 1)
    } else {
        val day = releve and 0x1F
        var month = (releve shr 5) and 0x0F
        // For example, 0x306F gives day 15, month 3 and year 24 + 2000, so 2024-03-15; a zero
        // month or day makes LocalDate.of throw, and nothing here catches it.
        val year = (releve shr 9) + 2000
        date = LocalDate.of(year, month, day)
    }

    return License(
        lisNumber.toInt(),
        lisControllers.toInt(),
        lisCard.toInt(),
        lisLifeTime.toString(),
        date.toString()
    )
}
