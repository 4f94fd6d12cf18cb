/*
 * Decodes a raw licence record into a LicenseDto by reading fixed byte offsets as unsigned values,
 * with two-byte fields stored low byte first.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import java.time.LocalDate
import ru.lanvidex.domain.entity.configuration.dto.LicenseDto

fun mapperLicense(unPuck: ByteArray): LicenseDto {

    val unsigBytes= unPuck.toUByteArray()

    val number = unsigBytes[2].toInt()
    val controllers = unsigBytes[5].toInt()
    // Byte 7 is the high byte, e.g. bytes 6=0x10, 7=0x02 give 0x0210 = 528.
    val cards = unsigBytes[7].toInt() shl 8 or unsigBytes[6].toInt()

    val lifetime = unsigBytes[11].toInt() shl 8 or unsigBytes[10].toInt()

    val licensDate = unsigBytes[9].toInt() shl 8 or unsigBytes[8].toInt()

    // Packed date: years since 2000 in bits 9 and up, month in bits 5-8, day in bits 0-4; 0xFFFF maps to 2100-01-01
    val date: LocalDate = if (licensDate == 0xFFFF) {
        LocalDate.of(2100, 1, 1)
    } else {
        // Example: 0x2A21 gives 21+2000, month 1, day 1, so 2041-01-01; a month or day field of
        // zero makes LocalDate.of throw DateTimeException.
        LocalDate.of((licensDate shr 9) + 2000, licensDate shr 5 and 0xF, licensDate and 0x1F)
    }

    return LicenseDto(
        number = number and 0xFF,
        controllers = controllers and 0xFF,
        cards = cards,
        lifeTime = lifetime.toString(),
        date = date.toString()
    )

}
