/*
 * Builds the byte payloads for configuration objects sent with a ByteCommand. map picks an encoder
 * by the runtime type of the configuration. Keys, time zones and door times are encoded here;
 * mode, controller and network settings go to imported mappers. Key encoding reads the command's
 * controller settings: modeX2 picks a 4-byte or 8-byte record, and wiegand sets the order of the
 * key's hex pairs.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.tools

import kotlin.ranges.IntRange

import ru.lanvidex.data.repository.connection.source.byteSource.ble.mappers.controlToByteArray
import ru.lanvidex.data.repository.connection.source.byteSource.ble.mappers.modeToByte
import ru.lanvidex.data.repository.connection.source.byteSource.ble.mappers.netToByteArray
import ru.lanvidex.data.utils.getInt
import ru.lanvidex.data.utils.extensional.intToBcdByte
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.configuration.BaseConfiguration
import ru.lanvidex.domain.entity.configuration.config.ConfigController
import ru.lanvidex.domain.entity.configuration.config.ConfigMode
import ru.lanvidex.domain.entity.configuration.config.ConfigNetwork
import ru.lanvidex.domain.entity.configuration.dto.CardZoneDto
import ru.lanvidex.domain.entity.configuration.dto.DoorTimesDto
import ru.lanvidex.domain.entity.configuration.dto.KeyDto
import ru.lanvidex.domain.entity.configuration.dto.ZoneDto

class ConfigToByte {
    fun map(
        base: BaseConfiguration,
        command: ByteCommand
    ): ByteArray {
        // Any other configuration type gives an empty array, not an error.
        return when (base) {
            is KeyDto -> keyDtoToByteArray(base, command)
            is ZoneDto -> zoneToByteArray(base)
            is DoorTimesDto -> doorTimesToByteArray(base)
            is ConfigMode -> modeToByte(base)
            is ConfigController -> controlToByteArray(base)
            is ConfigNetwork -> netToByteArray(base)
            else -> byteArrayOf()
        }
    }

    private fun doorTimesToByteArray(base: DoorTimesDto): ByteArray {
        // toByte keeps only the low 8 bits, so a time above 255 wraps around.
        return byteArrayOf(
            base.t1.getInt().toByte(),
            base.t2.getInt().toByte(),
            base.t3.getInt().toByte()
        )
    }

    private fun zoneToByteArray(base: ZoneDto): ByteArray {
        // Bit 0 is Monday, up to bit 6 for Sunday; Monday plus Friday gives 1 + 16 = 17.
        val bitmapDay =
            (1 * (if (base.mon) 1 else 0) +
                2 * (if (base.tue) 1 else 0) +
                4 * (if (base.wed) 1 else 0) +
                8 * (if (base.thu) 1 else 0) +
                16 * (if (base.fri) 1 else 0) +
                32 * (if (base.sat) 1 else 0) +
                64 * (if (base.sun) 1 else 0))
        // Bytes 1 to 4 hold the start and end hour and minute via intToBcdByte; bytes 6 and 7
        // always stay zero, and byte 5 stays zero without access.
        return ByteArray(8) { 0 }.apply {
            set(0, bitmapDay.toByte())
            set(1, base.hourStart.intToBcdByte())
            set(2, base.minStart.intToBcdByte())
            set(3, base.hourEnd.intToBcdByte())
            set(4, base.minEnd.intToBcdByte())
            if (base.withAccess) {
                set(5, base.positionAccess.toByte())
            }
        }
    }

    private fun keyDtoToByteArray(keyDto: KeyDto, command: ByteCommand): ByteArray {
        val activeTimeZones = getActiveTimeZones(keyDto.cardZoneDtos)

        val result = ByteArray(getKeysSize(command)) { 0 }

        // Without wiegand the range is walked forward, so the key's last hex pair lands at index
        // 0; with wiegand it lands at the range's highest index.
        val isLittleEndian = !command.controllerDto.wiegand
        val showCode = keyDto.key.replace(" ", "")
        // A modeX2 record holds three key bytes, so a key longer than six hex digits loses its
        // leading digits; the 8-byte record holds six key bytes and a flag byte.
        if (command.controllerDto.modeX2) {
            result.writeByteArray(IntRange(0, 2), showCode, isLittleEndian)
            result[3] = activeTimeZones.toByte()
        } else {
            result.writeByteArray(IntRange(0, 5), showCode, isLittleEndian)
            result[6] = getByteFlag(keyDto)
            result[7] = activeTimeZones.toByte()
        }
        return result
    }

    // Takes hex pairs from the end of showKey and stores them at the positions of range
    private fun ByteArray.writeByteArray(
        range: IntRange,
        showKey: String,
        isReverse: Boolean
    ) {
        var lastPosition = showKey.length
        (if (!isReverse) range.reversed() else range).forEach {
            // A pair that would start before index 0 is never written, so a lone leading digit is
            // dropped; for "A1B2C3" "C3", "B2" and "A1" are stored and any remaining slots stay zero.
            if (lastPosition - 2 >= 0) this[it] = getByteByPosition(showKey, lastPosition - 2, lastPosition)
            lastPosition -= 2
        }
    }

    /**
     * The pair is parsed as hex, so "FF" gives 255 and is stored as the byte -1; a non-hex
     * character makes toInt throw NumberFormatException.
     */
    private fun getByteByPosition(showed: String, start: Int, end: Int): Byte {
        return if (showed.length >= end) {
            showed.substring(start, end)
        } else {
            "00"
        }.toInt(16).toByte()
    }

    private fun getByteFlag(keyDto: KeyDto): Byte {
        // flag 1 sets 16, flag 2 sets 8, other values set neither, and isShort adds 32; flag 2
        // with isShort gives 40.
        var flagsByte: Byte = (if (keyDto.flag == 1) 16 else 0).toByte()
        if (keyDto.flag == 2) {
            flagsByte = (flagsByte.toInt() or 8).toByte()
        }
        if (keyDto.isShort) {
            flagsByte = (flagsByte.toInt() or 32).toByte()
        }
        return flagsByte
    }

    /**
     * The list needs at least seven entries, or indexing throws. An active entry i sets bit i, so
     * active entries 0 and 2 give 5; entries past the seventh are ignored.
     */
    private fun getActiveTimeZones(cardZoneDto: List<CardZoneDto>): Int {
        return (
                1 * (if (cardZoneDto[0].active) 1 else 0) +
                        2 * (if (cardZoneDto[1].active) 1 else 0) +
                        4 * (if (cardZoneDto[2].active) 1 else 0) +
                        8 * (if (cardZoneDto[3].active) 1 else 0) +
                        16 * (if (cardZoneDto[4].active) 1 else 0) +
                        32 * (if (cardZoneDto[5].active) 1 else 0) +
                        64 * (if (cardZoneDto[6].active) 1 else 0)
                )
    }
}
