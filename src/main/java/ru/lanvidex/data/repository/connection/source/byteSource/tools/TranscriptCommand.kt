/*
 * Builds hex-string command frames for controllers from ByteCommand values. Most methods go
 * through packageCommand, which lays out a fixed header of two-digit hex fields around the
 * controller address. Write methods then append a payload, either produced by configToByte or
 * built locally. A few methods return literal strings without the helper. Memory offsets are
 * computed per method from ByteCommand fields such as entry, head, entityNumber() and
 * getKeysSize(), then split into two bytes sent high byte first.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.tools

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import ru.lanvidex.data.utils.getNumberWeek
import ru.lanvidex.data.utils.extensional.intToBcdByte
import ru.lanvidex.data.utils.extensional.toHexString
import ru.lanvidex.domain.entity.command.ByteCommand

open class TranscriptCommand{
    companion object {
        /**
         * Two-digit prefix that starts every frame from packageCommand and from writeLicence and
         * readLicenceInfo; the literal "05" at the start of writeControllerMode matches it.
         */
        const val LICENCE = "05"
        const val LICENCE_CODE_5 = "2770F21EC7F4966659099FDDAE6951981850669EE929D2AFE008"
        const val LICENCE_CODE_8 = "858368E403CBCE35C98DC02B6296CF2646908638F60EC4C519C7"

        const val MAX_CONTROLS = 16
        const val MAX_CARDS =       65535
    }

    /**
     * Turns command.config into the payload bytes that writeDoorTime, writeOneZones and writeKeys
     * append after their headers.
     */
    protected val configToByte = ConfigToByte()
    val switchToAdvanced = "FFFA2C0100038400FFF0"
    val infoAbout = "690D"
    val infoPass = "C80D"

    /**
     * Appends LICENCE_CODE_5 after a fixed header; readLicenceInfo sends the same header with 01
     * instead of 02 in the second field and no payload.
     */
    fun writeLicence() = "${LICENCE}0102050000$LICENCE_CODE_5"
    fun readLicenceInfo() = "${LICENCE}0101050000"

    fun readControllers(): String = packageCommand(0, "00")
    fun readControllerInfo(command: ByteCommand): String = packageCommand(0, command.controllerDto.address)
    /**
     * Yields exactly the same frame as readControllerTime: an 18-byte (0x12) read from offset zero
     * with bank type 0xD0.
     */
    fun readControllerMode(command: ByteCommand): String = packageCommand(2,command.controllerDto.address,0,0xD0,0x12.toUInt(), 0x00.toUInt(), 0x00.toUInt())
    fun writeControllerMode(command: ByteCommand): String {
        val controllerNum = command.controllerDto.address
        // Entry goes in as lowercase hex padded to two digits, so entry 3 makes the frame end in
        // "1603".
        val value = command.entry.toString(16).padStart(2, '0')
        return "05010000${controllerNum}16$value"
    }

    fun readDoorTime(command: ByteCommand): String = packageCommand(2,command.controllerDto.address,0,0xA0,0x12.toUInt(), 0x00.toUInt(), 0x00.toUInt())
    /**
     * The header declares a 3-byte write at offset zero, and the configToByte payload follows it
     * directly.
     */
    fun writeDoorTime(command: ByteCommand): String =  packageCommand(3,command.controllerDto.address,0,0xA0,0x03.toUInt(), 0x00.toUInt(), 0x00.toUInt()) + (configToByte.map(command.config, command).toHexString())

    fun readControllerTime(command: ByteCommand): String = packageCommand(2,command.controllerDto.address,0,0xD0,0x12.toUInt(), 0x00.toUInt(), 0x00.toUInt())
    fun syncTime(command: ByteCommand): String {
        val controllerNum = command.controllerDto.address
        val calendar = Calendar.getInstance().time
        // Seven bytes in the order seconds, minutes, hours, weekday, day, month, two-digit year,
        // each passed through intToBcdByte. Every field is formatted from the same Date, so all
        // describe one instant; at 14:05:09, index 0 gets 9, index 1 gets 5 and index 2 gets 14.
        val value = ByteArray(7).apply {
            fill(0)

            SimpleDateFormat("ss").format(calendar).toInt().intToBcdByte().also {
                this[0] = it
            }

            SimpleDateFormat("mm").format(calendar).toInt().intToBcdByte().also {
                this[1] = it
            }

            SimpleDateFormat("HH").format(calendar).toInt().intToBcdByte().also {
                this[2] = it
            }

            // Locale.ENGLISH fixes the day name, such as "Mon", that getNumberWeek receives,
            // whatever the device locale is.
            getNumberWeek(SimpleDateFormat("E", Locale.ENGLISH).format(calendar)).intToBcdByte().also {
                this[3] = it
            }

            SimpleDateFormat("dd").format(calendar).toInt().intToBcdByte().also {
                this[4] = it
            }

            SimpleDateFormat("MM").format(calendar).toInt().intToBcdByte().also {
                this[5] = it
            }

            SimpleDateFormat("yy").format(calendar).toInt().intToBcdByte().also {
                this[6] = it
            }
        }
        // The byte count is value.size, which is 7, and the encoded bytes follow the header.
        return packageCommand(3,controllerNum,0,0xD0,value.size.toUInt(), 0x00.toUInt(), 0x00.toUInt()) + value.toHexString()
    }

    fun openDoor(command: ByteCommand): String {
        val controller = command.controllerDto.address
        val entry = command.entry
        // The entry number travels in the bank field with operation 7; every other header field
        // keeps its zero default.
        return packageCommand(7, controller, entry)
    }

    fun writeOneZones(command: ByteCommand): String {
        val entry: Int = command.entry
        val value = (configToByte.map(command.config, command)).toHexString()
        // Each zone is an 8-byte slot after base offset 104, so entry 2 gives 2*8+104 = 120, sent
        // as offset bytes 00 and 78.
        val head = entry*8+104

        return  packageCommand(3,
            command.controllerDto.address,
            0,
            0xA0,
            0x08.toUInt(),
            (head shr 8 and 0xFF).toUInt(),
            (head and 0xFF).toUInt()
        ) + value
    }

    fun readTimeZones(command: ByteCommand): String {
        // Reads 72 bytes from offset 0x68 (104), which covers nine 8-byte slots laid out as
        // writeOneZones writes them.
        return packageCommand(2,
            command.controllerDto.address,
            0,
            0xA0,
            (72).toUInt(),
            0x00.toUInt(),
            0x68.toUInt())
    }

    fun readPointers(command: ByteCommand): String {
        // Reads 4 bytes at offset 8 with bank type 0xD0.
        return packageCommand(2,command.controllerDto.address, 0, 0xD0, 0x04.toUInt(), 0x00.toUInt(), 0x08.toUInt())
    }

    fun readLastEvents(command: ByteCommand): String {
        // Both entry and head must be set, since head!! throws NullPointerException when head is
        // null. Entry 40 and head 32 read 8 bytes from offset 32 in bank 2.
        val count = command.entry-command.head!!
        val head = command.head!!
        return packageCommand(2,command.controllerDto.address, 0x02, 0xA0, count.toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt())
    }

    fun readEvents(command: ByteCommand): String {
        // When a step would run past memSize, only the remainder is read. With memSize 100 and
        // entry 9, 108 > 100, so 100 - 96 = 4 entries (32 bytes) are read from offset 864, sent as
        // 03 60.
        val entries = if (command.entry * 12 > command.controllerDto.memSize) command.controllerDto.memSize-((command.entry-1)*12) else 12
        val bank = 2
        // The offset is 12*8*entry, so a short last step keeps the full twelve-entry stride and
        // only its length is reduced.
        val head = 12*8*command.entry
        return packageCommand(2,command.controllerDto.address, bank, 0xA0, (entries*8).toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt())
    }

    fun writeKeys(command: ByteCommand): String {
        val value = (configToByte.map(command.config, command)).toHexString()
        val bank = command.numberBanks()
        // Records are getKeysSize() bytes each, starting at offset 192 in the bank chosen by
        // numberBanks(). With a size of 8, entity 3 lands at 3*8+192 = 216, sent as 00 D8.
        val head: Int = (command.entityNumber()*(command.getKeysSize())+192)
        return packageCommand(3,command.controllerDto.address, bank, 0xA0, (command.getKeysSize()).toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt()) + value
    }

    fun readKeys(command: ByteCommand): String {
        val bank = command.numberBanks()
        val head: Int = (command.entityNumber()*command.getKeysSize()+192)
        // Reads getCountsKeys() consecutive records in one frame, starting from the offset that
        // writeKeys uses for this entity.
        return packageCommand(2,command.controllerDto.address, bank, 0xA0, (command.getCountsKeys()*command.getKeysSize()).toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt())
    }

    fun readKeyByAddress(command: ByteCommand): String {
        // Unlike readKeyById, entityNumber() is used as the raw offset, and the bank comes from
        // head, or zero when head is null.
        val bank = command.head?:0
        val head = command.entityNumber()
        return packageCommand(2,command.controllerDto.address, bank, 0xA0, command.getKeysSize().toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt())
    }

    fun readKeyById(command: ByteCommand): String {
        val bank = command.numberBanks()
        // Same bank and offset as writeKeys, but reads a single record.
        val head = command.entityNumber()*(command.getKeysSize())+192
        return packageCommand(2,command.controllerDto.address, bank, 0xA0, (command.getKeysSize()).toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt())
    }

    fun dellKeys(command: ByteCommand): String {
        val bank = command.numberBanks()
        // Targets the same slot that writeKeys fills for this entity.
        val head: Int = (command.entityNumber()*command.getKeysSize()+192)
        // Overwrites the record with 0x55 bytes instead of zeros; one byte per byte of the
        // getKeysSize() slot.
        return packageCommand(3,command.controllerDto.address, bank, 0xA0, (command.getKeysSize()).toUInt(), (head shr 8 and 0xFF).toUInt(), (head and 0xFF).toUInt()) +
                "55".repeat(command.getKeysSize())
    }

    // Frame: licence, 01, bank type, bank, controller, operation, byte count, address bytes (all hex)
    private fun packageCommand(
        typeOperation: Int = 2,
        controllerNum: String,
        bank: Int =0x00,
        typeBank: Int = 0x00,
        bytes: UInt = 0x00.toUInt(),
        addressLowByte: UInt = 0x00.toUInt(),
        addressHighByte: UInt = 0x00.toUInt(),
    ): String {
        // Numeric fields become lowercase hex padded to two digits, while controllerNum is
        // appended unchanged and so must already be hex. For address "01", readPointers yields
        // 0501d0000102040008. Every caller passes the offset's high byte as addressLowByte, so
        // offsets go out high byte first.
        return buildString {
            append(LICENCE)
            append("${1.toString(16).padStart(2, '0')}")
            append(typeBank.toString(16).padStart(2,'0'))
            append(bank.toString(16).padStart(2,'0'))
            append(controllerNum)
            append(typeOperation.toString(16).padStart(2, '0'))
            append(bytes.toString(16).padStart(2,'0'))
            append(addressLowByte.toString(16).padStart(2,'0'))
            append(addressHighByte.toString(16).padStart(2,'0'))
        }
    }
}
