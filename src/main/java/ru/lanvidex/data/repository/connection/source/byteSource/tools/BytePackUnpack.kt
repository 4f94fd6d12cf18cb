/*
 * Turns a ByteCommand into the bytes sent to a controller, and turns a controller reply back into
 * a result. pack gets the command body from getByteArrayByCommand. It then sends the body raw or
 * frames it through advancedSend, advancedCs and advancedPack. unPack passes settings and
 * initialize replies through unchanged and sends the rest to checkResponse, which reports error
 * replies or decodes them with advancedUnpack. All of these choices are made per TypeCommand, so a
 * new type needs entries in all three when blocks.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.tools

import ru.lanvidex.data.utils.extensional.hexStringToByteArray
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.Status
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

class BytePackUnpack: TranscriptCommand() {

    /**
     * A null command has a null type and takes the else branch. The listed types get the array
     * back as success data without any check, even when it is null.
     */
    fun unPack(array: ByteArray?, command: ByteCommand?) : EventWrapper<ByteArray> {
        return when(command?.typeCommand) {
            TypeCommand.READ_NETWORK_SETTINGS,
            TypeCommand.WRITE_NETWORK_SETTINGS,
            TypeCommand.READ_MODE_SETTINGS,
            TypeCommand.WRITE_MODE_SETTINGS,
            TypeCommand.READ_CONTROL_SETTINGS,
            TypeCommand.WRITE_CONTROL_SETTINGS,
            TypeCommand.INFO_INITIALIZE -> EventWrapper(Status.SUCCESS, array, null)
            else -> checkResponse(array?.copyOf())
        }
    }

    /**
     * Settings writes are mapped from the command's config. Every other listed type is a hex
     * string from an inherited builder, converted with hexStringToByteArray. The three zone reads
     * share readTimeZones and both zone writes share writeOneZones. Unlisted types, such as the
     * settings reads, give an empty array.
     */
    fun getByteArrayByCommand(command: ByteCommand): ByteArray {
        return when (command.typeCommand){
            TypeCommand.WRITE_NETWORK_SETTINGS, TypeCommand.WRITE_MODE_SETTINGS -> this.configToByte.map(command.config, command)
            TypeCommand.WRITE_CONTROL_SETTINGS -> this.configToByte.map(command.config, command)
            TypeCommand.INFO_INITIALIZE -> this.infoAbout.hexStringToByteArray()
            TypeCommand.SWITCH_TO_ADVANCED -> this.switchToAdvanced.hexStringToByteArray()
            TypeCommand.WRITE_LICENCE -> this.writeLicence().hexStringToByteArray()
            TypeCommand.READ_LICENCES_INFO -> this.readLicenceInfo().hexStringToByteArray()
            TypeCommand.READ_CONTROLLERS -> this.readControllers().hexStringToByteArray()
            TypeCommand.READ_CONTROLLER_INFO -> this.readControllerInfo(command).hexStringToByteArray()
            TypeCommand.READ_CONTROLLER_TIME -> this.readControllerTime(command).hexStringToByteArray()
            TypeCommand.SYNC_TIME -> this.syncTime(command).hexStringToByteArray()
            TypeCommand.READ_CONTROLLER_MODE -> this.readControllerMode(command).hexStringToByteArray()
            TypeCommand.WRITE_CONTROLLER_MODE -> this.writeControllerMode(command).hexStringToByteArray()
            TypeCommand.OPEN_DOOR -> this.openDoor(command).hexStringToByteArray()
            TypeCommand.READ_DOOR_TIMES -> this.readDoorTime(command).hexStringToByteArray()
            TypeCommand.WRITE_DOOR_TIMES -> this.writeDoorTime(command).hexStringToByteArray()
            TypeCommand.READ_ZONES -> this.readTimeZones(command).hexStringToByteArray()
            TypeCommand.WRITE_ZONE -> this.writeOneZones(command).hexStringToByteArray()
            TypeCommand.READ_MODE_ZONES -> this.readTimeZones(command).hexStringToByteArray()
            TypeCommand.WRITE_MODE_ZONE -> this.writeOneZones(command).hexStringToByteArray()
            TypeCommand.READ_ZONES_BEFORE_KEYS -> this.readTimeZones(command).hexStringToByteArray()
            TypeCommand.READ_KEY_BY_ADDRESS -> this.readKeyByAddress(command).hexStringToByteArray()
            TypeCommand.READ_KEY_BY_ID -> this.readKeyById(command).hexStringToByteArray()
            TypeCommand.READ_KEYS -> this.readKeys(command).hexStringToByteArray()
            TypeCommand.SAVE_KEY -> this.writeKeys(command).hexStringToByteArray()
            TypeCommand.DELL_KEY -> this.dellKeys(command).hexStringToByteArray()
            TypeCommand.READ_FULL_EVENTS, TypeCommand.READ_EVENTS -> this.readEvents(command).hexStringToByteArray()
            TypeCommand.READ_LAST_EVENTS -> this.readLastEvents(command).hexStringToByteArray()
            TypeCommand.READ_POINTERS -> this.readPointers(command).hexStringToByteArray()
            else -> {
                byteArrayOf()
            }
        }
    }

    /**
     * The settings writes, SWITCH_TO_ADVANCED and INFO_INITIALIZE go out as the raw body. Each
     * other listed type is framed with the type byte of its group: 0x1E, 0x20 or 0x1F. Any other
     * type gives an empty array.
     */
    fun pack(command: ByteCommand): ByteArray {
        val packet = getByteArrayByCommand(command)
        return when(command.typeCommand) {
            TypeCommand.SWITCH_TO_ADVANCED, TypeCommand.WRITE_NETWORK_SETTINGS, TypeCommand.WRITE_MODE_SETTINGS,
            TypeCommand.WRITE_CONTROL_SETTINGS, TypeCommand.INFO_INITIALIZE -> packet
            TypeCommand.READ_LICENCES_INFO, TypeCommand.WRITE_LICENCE -> advancedSend(packet, 0x1E)
            TypeCommand.READ_CONTROLLERS, TypeCommand.READ_CONTROLLER_INFO -> advancedSend(packet, 0x20)
            TypeCommand.OPEN_DOOR, TypeCommand.READ_DOOR_TIMES,TypeCommand.WRITE_CONTROLLER_MODE, TypeCommand.WRITE_DOOR_TIMES,
            TypeCommand.READ_CONTROLLER_TIME, TypeCommand.SYNC_TIME,TypeCommand.READ_ZONES,
            TypeCommand.WRITE_MODE_ZONE, TypeCommand.READ_MODE_ZONES, TypeCommand.WRITE_ZONE, TypeCommand.READ_ZONES_BEFORE_KEYS,
            TypeCommand.DELL_KEY, TypeCommand.READ_KEY_BY_ADDRESS, TypeCommand.READ_KEY_BY_ID, TypeCommand.READ_KEYS, TypeCommand.SAVE_KEY,
            TypeCommand.READ_POINTERS, TypeCommand.READ_LAST_EVENTS, TypeCommand.READ_FULL_EVENTS, TypeCommand.READ_EVENTS,
            TypeCommand.READ_CONTROLLER_MODE -> advancedSend(packet, 0x1F)
            else -> {
                byteArrayOf()
            }
        }
    }

    // Frame: type, packed [checksum, length, data], 0x0D
    private fun advancedSend(list: ByteArray, type: Byte) : ByteArray {
        val data: ByteArray = list.copyOf()
        // The length is the data size plus two, and toByte keeps only the low 8 bits, so only data
        // up to 253 bytes fits. For example, 3 data bytes give length 5.
        val advancedData = byteArrayOf((data.size + 2).toByte()) + data
        val cs = advancedCs(advancedData)
        // The type byte and the 0x0D terminator are not packed. With 3 data bytes, the checksum,
        // length and data make 5 bytes, padded to 8 and packed to 10, so the frame is 12 bytes.
        return byteArrayOf(type) + advancedPack(byteArrayOf(cs) + advancedData) + byteArrayOf(0x0D)
    }

    // Every 4 bytes become 5: the high bits are collected in the first byte,
    // bytes below 48 are masked with 0xCA
    private fun advancedPack(advancedData: ByteArray): ByteArray {
        var answer = byteArrayOf()
        val adt = addMultiple(advancedData, 4).toList().chunked(4)
        val oArray = ByteArray(5)
        for (sm in adt) {
            oArray.fill(0x00)
            // Infix calls run left to right, so each term is ((byte and 0x7F.inv()) and 0xFF) shr
            // n. This keeps 0x80 and shifts it to 0x08, 0x04, 0x02 or 0x01: the high bit of byte 0
            // lands in bit 3, down to byte 3 in bit 0.
            oArray[0] = (((sm[0].toInt() and 0x7F.inv()) and 0xFF shr 4)
                    + ((sm[1].toInt() and 0x7F.inv()) and 0xFF shr 5)
                    + ((sm[2].toInt() and 0x7F.inv()) and 0xFF shr 6)
                    + ((sm[3].toInt() and 0x7F.inv()) and 0xFF shr 7)).toByte()
            for (i in 0..3) {
                oArray[i + 1] = (sm[i].toInt() and 0x7F).toByte()
            }
            for (i in 0..4) {
                // For any value below 48, XOR with 0xCA keeps bits 7 and 6 set, so a masked byte
                // is at least 0xC0. An unmasked byte is at most 0x7F, so the top bit shows which
                // bytes were masked. Example: the group 85 10 7F 00 packs to C2 CF DA 7F CA.
                if ((oArray[i].toInt() and 0xFF) < 48) oArray[i] = (oArray[i].toInt() xor 0xCA).toByte()
            }
            // Plus builds a new array, so reusing oArray for the next group leaves earlier output
            // intact.
            answer += oArray
        }
        return answer
    }

    private fun checkResponse(packedAnswer: ByteArray?) : EventWrapper<ByteArray> {
        if (packedAnswer == null) return EventWrapper.error(ConfiguratorError().setDefaultMessage("BytePackUnpack: Packet answer is null"))
        if (packedAnswer.size < 2) return EventWrapper.error(ConfiguratorError().setDefaultMessage("BytePackUnpack: Packet answer is too short"))
        // A first byte of 0x02 marks an error reply. The bytes between the first and last are read
        // as error text. A reply shorter than 2 bytes is reported as an error.
        return if (((packedAnswer[0].toInt() and 0x0FF) == 0x02)){
            // The text bytes become a String in the platform default charset, and the errorInfo
            // result of ErrorController becomes the error message.
            val error = ErrorController(String(packedAnswer.copyOfRange(1, packedAnswer.size-1).copyOf())).errorInfo()
            EventWrapper.error(ConfiguratorError().setDefaultMessage(error))
        } else {
            EventWrapper.success(advancedUnpack(packedAnswer))
        }
    }

    // Reverses advancedPack: every 5 bytes become 4, the last byte of a group holds the high bits
    private fun advancedUnpack(arrayOut: ByteArray) : ByteArray {
        // The body between the first and last byte is padded here and again by addMultiple, so it
        // splits into whole 5-byte groups. The result can therefore end in zero bytes that came
        // from padding.
        val alist: ByteArray = arrayOut.copyOfRange(1, arrayOut.size-1) + ByteArray((arrayOut.size - 2) % 5)
        var answer = byteArrayOf()
        val adt = addMultiple(alist, 5).toList().chunked(5)
        val oArray = ByteArray(4)
        for (sm in adt) {
            oArray.fill(0x00)
            val ae = sm.toByteArray()
            for (i in sm.indices) {
                // XOR with 0xCA undoes the mask on any byte with its top bit set; the other bytes
                // are used as they are.
                if (((ae[i].toInt() and 0x7F.inv()) and 0xFF)>0) ae[i]=(ae[i].toInt() xor 0xCA).toByte()
            }
            for (i in 0..sm.size-2) {
                // Bit i of the group's fifth byte becomes the top bit of byte i. Example: CF 10 7F
                // CA 05 unmasks to 05 10 7F 00 05, and bits 0 and 2 of 05 give 85 10 FF 00.
                oArray[i] = (ae[i].toInt() or ((ae[sm.size - 1].toInt() and 0xFF shr i) and 0x0001 shl 7)).toByte()
            }
            answer += oArray
        }
        return answer.copyOf()
    }

    /**
     * Sums the bytes modulo 256 and returns 256 minus the sum, so the bytes plus the checksum add
     * up to 0 modulo 256. A zero sum gives 256, which toByte turns into 0. Example: 05 01 02 sums
     * to 8 and gives F8.
     */
    private fun advancedCs(packet: ByteArray): Byte {
        var chk = 0
        for (i in packet.indices) {
            chk += packet[i].toInt() and 0xFF
            chk = chk and 0xFF
        }
        return (255 - chk + 1).toByte()
    }

    // Pads the array with zeros up to a multiple of size
    private fun addMultiple(arr: ByteArray, size: Int): ByteArray {
        // Example: 5 bytes with size 4 get 3 zeros. An exact multiple, empty included, is returned
        // as the same array.
        return if (arr.size % size > 0) arr + ByteArray(size - arr.size % size) else arr
    }

}
