/*
 * Builds the byte packets sent to a device for each TypeCommand and decodes the device's replies.
 * pack takes the command's body from its bytesArray or from the hex string of an inherited helper
 * such as writeLicence. For most types it then frames the body in advancedSend: a checksum and a
 * length byte go in front, advancedPack encodes the whole, and a type byte and 0x0D enclose it.
 * unPack passes settings and INFO_INITIALIZE replies through untouched. All other replies go to
 * checkResponse, which turns error replies into ConfiguratorError text and decodes the rest with
 * advancedUnpack.
 */
package ru.lanvidex.data.utils.tools

import ru.lanvidex.data.repository.connection.source.byteSource.tools.ConfigToByte
import ru.lanvidex.data.utils.hexStringToByteArray
import ru.lanvidex.domain.entity.command.ByteCommand
import ru.lanvidex.domain.entity.command.CommandInterface
import ru.lanvidex.domain.entity.command.TypeCommand
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

@Suppress("IMPLICIT_CAST_TO_ANY")
class BytePackUnpack : TranscriptCommand(), CommandInterface {

    override fun unPack(array: ByteArray?, command: ByteCommand?): EventWrapper<ByteArray> {
        //We need to process some commands differently
        return when (command?.typeCommand) {
            TypeCommand.READ_NETWORK_SETTINGS,
            TypeCommand.WRITE_NETWORK_SETTINGS,
            TypeCommand.READ_MODE_SETTINGS,
            TypeCommand.WRITE_MODE_SETTINGS,
            TypeCommand.READ_CONTROL_SETTINGS,
            TypeCommand.WRITE_CONTROL_SETTINGS,
            TypeCommand.INFO_INITIALIZE -> EventWrapper.success(array)

            else -> {
                // checkResponse gets a copy of the reply, not the caller's array; a null reply
                // stays null and becomes an error there.
                checkResponse(array?.copyOf())
            }
        }
    }

    /**
     * Returns the unframed body. The write-settings types send command.bytesArray as it stands,
     * and the other listed types convert a helper's hex string to bytes. Any type not listed, such
     * as the READ_*_SETTINGS types, returns an empty array.
     */
    fun getByteArrayByCommand(command: ByteCommand): ByteArray {
        return when (command.typeCommand) {
            TypeCommand.WRITE_NETWORK_SETTINGS,
            TypeCommand.WRITE_MODE_SETTINGS,
            TypeCommand.WRITE_CONTROL_SETTINGS -> command.bytesArray

            TypeCommand.INFO_INITIALIZE -> infoAbout.hexStringToByteArray()
            TypeCommand.WRITE_LICENCE -> writeLicence(command).hexStringToByteArray()
            TypeCommand.SWITCH_TO_ADVANCED -> switchToAdvanced.hexStringToByteArray()
            TypeCommand.READ_LICENCES -> getLicences.hexStringToByteArray()
            TypeCommand.READ_LICENCES_INFO -> readLicenceInfo(command).hexStringToByteArray()
            TypeCommand.READ_CONTROLLERS -> readControllers(command).hexStringToByteArray()
            TypeCommand.READ_CONTROLLER_INFO -> readControllerInfo(command).hexStringToByteArray()
            TypeCommand.OPEN_DOOR -> openDoor(command).hexStringToByteArray()
            TypeCommand.READ_DOOR_TIMES -> readDoorTime(command).hexStringToByteArray()
            TypeCommand.WRITE_DOOR_TIMES -> writeDoorTime(command).hexStringToByteArray()
            TypeCommand.READ_CONTROLLER_TIME -> readControllerTime(command).hexStringToByteArray()
            TypeCommand.SYNC_TIME -> syncTime(command).hexStringToByteArray()
            TypeCommand.READ_ZONES,
            TypeCommand.READ_MODE_ZONES,
            TypeCommand.READ_ZONES_BEFORE_KEYS -> readTimeZones(command).hexStringToByteArray()
            TypeCommand.WRITE_ZONE,
            TypeCommand.WRITE_MODE_ZONE -> writeOneZones(command).hexStringToByteArray()

            TypeCommand.READ_KEY_BY_ADDRESS -> readKeyByAddress(command).hexStringToByteArray()
            TypeCommand.READ_KEYS -> readKeys(command).hexStringToByteArray()
            TypeCommand.SAVE_KEY -> writeKeys(command).hexStringToByteArray()
            TypeCommand.DELL_KEY -> dellKeys(command).hexStringToByteArray()

            TypeCommand.READ_FULL_EVENTS, TypeCommand.READ_EVENTS -> readEvents(command).hexStringToByteArray()

            TypeCommand.READ_LAST_EVENTS -> readLastEvents(command).hexStringToByteArray()
            TypeCommand.READ_POINTERS -> readPointers(command).hexStringToByteArray()

            TypeCommand.READ_CONTROLLER_MODE -> readControllerMode(command).hexStringToByteArray()
            TypeCommand.WRITE_CONTROLLER_MODE -> writeControllerMode(command).hexStringToByteArray()

            else -> byteArrayOf()
        }
    }

    /***
     * Method pack Array to command
     */
    override fun pack(command: ByteCommand?): ByteArray {
        // A null command yields an empty array, not an error.
        if (command == null) return byteArrayOf()
        // The screens hand a write's data on as a live configuration (config); this stack sends
        // bytesArray, so the data is turned into bytes as the live stack does.
        if (command.bytesArray.isEmpty()) command.bytesArray = ConfigToByte().map(command.config, command)
        var array = getByteArrayByCommand(command)

        // Chooses the framing by type. The raw types go out as the body alone, licence types get
        // type byte 0x1E, and controller types get 0x20. The rest of the listed types get 0x1F,
        // and any type not listed gives an empty array.
        when (command.typeCommand) {
            // These types are sent without length, checksum or encoding.
            TypeCommand.WRITE_NETWORK_SETTINGS,
            TypeCommand.WRITE_MODE_SETTINGS,
            TypeCommand.WRITE_CONTROL_SETTINGS,
            TypeCommand.INFO_INITIALIZE,
            TypeCommand.SWITCH_TO_ADVANCED,
            TypeCommand.READ_LICENCES -> {
                array = array
            }

            TypeCommand.WRITE_LICENCE,
            TypeCommand.READ_LICENCES_INFO -> {
                array = advancedSend(list = array, type = 0x1E.toByte()).copyOf()
            }

            TypeCommand.READ_CONTROLLERS,
            TypeCommand.READ_CONTROLLER_INFO -> {
                array = advancedSend(list = array, type = 0x20.toByte()).copyOf()
            }

            TypeCommand.OPEN_DOOR,
            TypeCommand.READ_DOOR_TIMES,
            TypeCommand.WRITE_DOOR_TIMES,
            TypeCommand.READ_CONTROLLER_TIME,
            TypeCommand.SYNC_TIME,
            TypeCommand.READ_ZONES,
            TypeCommand.READ_MODE_ZONES,
            TypeCommand.READ_ZONES_BEFORE_KEYS,
            TypeCommand.WRITE_ZONE,
            TypeCommand.WRITE_MODE_ZONE,
            TypeCommand.READ_KEY_BY_ADDRESS,
            TypeCommand.READ_KEYS,
            TypeCommand.SAVE_KEY,
            TypeCommand.DELL_KEY,
            TypeCommand.READ_FULL_EVENTS,
            TypeCommand.READ_EVENTS,
            TypeCommand.READ_LAST_EVENTS,
            TypeCommand.READ_POINTERS,
            TypeCommand.READ_CONTROLLER_MODE,
            TypeCommand.WRITE_CONTROLLER_MODE -> {
                array = advancedSend(list = array, type = 0x1F.toByte()).copyOf()
            }
            else -> {
                array = byteArrayOf()
            }
        }
        return array
    }


    /**
     * Builds [checksum][length][body], where length counts the body plus the length and checksum
     * bytes, then encodes it between the type byte and 0x0D. Example: body 01 02 03 gives 05 01 02
     * 03 with checksum F5. F5 05 01 02 03 is padded to 8 bytes and encoded to 10, so 12 bytes are
     * sent.
     */
    private fun advancedSend(list: ByteArray, type: Byte): ByteArray {
        // Создание выходного массива байтов
        val result: ByteArray
        // Копия входных байтов
        val uByte = list.copyOf()
        // Формирование пакета
        var packet = byteArrayOf()
        // Добавить заголовок - информация о длине пакета
        packet += (uByte.size + 2).toByte()
        // Добавление тела пакета
        packet += uByte
        // Вычисляем контрольную сумму и добавляем ее в начало пакета
        packet = byteArrayOf() + advancedCs(packet) + packet
        // Кодирование данных с помощью технологии Advanced
        packet = byteArrayOf() + type + advancedPack(packet) + 0x0D.toByte()
        result = packet
        return result
    }


    // Функция кодирования
    private fun advancedPack(adv_data: ByteArray): ByteArray {
        var outArray: ByteArray = byteArrayOf()
        // The data is padded with zeros to a multiple of 4, and each group of 4 bytes becomes 5
        // output bytes.
        val ch = addMultiple(adv_data, 4).toList().chunked(4)
        var out = ByteArray(5)
        for (inp in ch) {
            // out is reused for each group. The += below copies its bytes into a new outArray, so
            // clearing it here leaves earlier groups intact.
            out.fill(0)
            // The first output byte collects the top bit of each input byte: bit 3 from inp[0],
            // bit 2 from inp[1], bit 1 from inp[2] and bit 0 from inp[3]. The next four bytes keep
            // only their low 7 bits.
            out[0] =
                (((inp[0].toInt() and 0x7f.inv() and 0xff) shr 4) + ((inp[1].toInt() and 0x7f.inv() and 0xff) shr 5) + ((inp[2].toInt() and 0x7f.inv() and 0xff) shr 6) + ((inp[3].toInt() and 0x7f.inv() and 0xff) shr 7)).toByte()
            for (i in 0..3) {
                out[i + 1] = (inp[i].toInt() and 0x7f).toByte()
            }
            for (i in 0..4) {
                // XOR with 0xCA sets the top two bits of any byte below 0x30. Every output byte
                // therefore lies in 0x30..0x7F or 0xC0..0xFF, so 0x0D and the type bytes never
                // occur inside the body. Example: group 81 05 40 7F becomes 08 01 05 40 7F, then
                // C2 CB CF 40 7F.
                if ((out[i].toInt() and 0xff) < 0x30) {
                    out[i] = (out[i].toInt() xor 0xCA).toByte()
                }
            }
            outArray += out
        }
        return outArray
    }

    /**
     * A first byte of 0x02 marks an error reply whose text, without the first and last byte, is an
     * error code. A reply shorter than 2 bytes is reported as an error.
     */
    private fun checkResponse(packedAnswer: ByteArray?): EventWrapper<ByteArray> {
        if (packedAnswer == null) {
            ConfiguratorError().setDefaultMessage("BytePackUnpack: Packet answer is null")
                .let {
                    return EventWrapper.error(it)
                }
        }
        if (packedAnswer!!.size < 2) return EventWrapper.error(ConfiguratorError().setDefaultMessage("BytePackUnpack: Packet answer is too short"))
        if ((packedAnswer!![0].toInt() and 0xff) == 0x02) {
            // The bytes between the first and the last are read as UTF-8 code text; e.g. 02 48 48
            // xx gives "HH", named INVALID_CHECKSUM. A 2-byte error reply gives an empty code and
            // so UNKNOWN_ERROR.
            val substring = String(
                packedAnswer.copyOfRange(1, packedAnswer.size - 1),
                Charsets.UTF_8
            )
            return EventWrapper.error(
                ConfiguratorError().setDefaultMessage(
                    mes = ErrorController(code = substring).errorInfo()
                )
            )
        } else {
            // Any other first byte is taken as an encoded reply.
            val data = advancedUnpack(packedAnswer)
            return EventWrapper.success(data)

        }
    }


    /**
     *  unPackData the response from the received packets from the controller
     *  @param arrayOut - [ByteArray] response packet from controller
     **/
    private fun advancedUnpack(arrayOut: ByteArray): ByteArray {
        var unpackData: ByteArray = byteArrayOf()
        // The first and last byte of the reply are dropped and zeros appended. addMultiple then
        // pads to whole 5-byte groups, each decoded to 4 bytes.
        val packet =
            arrayOut.copyOfRange(1, arrayOut.size - 1) + ByteArray((arrayOut.size - 2) % 5)
        val ch = addMultiple(packet, 5).toList().chunked(5)

        val out = ByteArray(4)

        for (input in ch) {
            out.fill(0)
            val inp = input.toByteArray()
            for (i in input.indices) {
                // A byte with its top bit set is XORed with 0xCA, e.g. C2 back to 08, while bytes
                // 0x30..0x7F stay as they are.
                if (((inp[i].toInt() and 0x7f.inv()) and 0xff) > 0) {
                    inp[i] = (inp[i].toInt() xor 0xCA).toByte()
                }
            }
            // Here the bit flags sit in the group's last byte, after the XOR step, with bit i
            // giving bit 7 of byte i; this layout differs from advancedPack's. Example: 01 02 03
            // 04 05 decodes to 81 02 83 04.
            for (i in 0..input.size - 2) {
                out[i] = (inp[i].toInt() or
                        ((((inp[input.size - 1].toInt() and 0xff).toUInt() shr i and 0x01u) shl 7)).toInt()).toByte()
            }
            unpackData += out
        }
        return unpackData.copyOf()
    }

    /**
     * Sums the bytes modulo 256 and returns the two's complement, so the packet plus its checksum
     * adds up to 0 modulo 256. For 05 01 02 03 the sum is 0x0B and the checksum 0xF5.
     */
    private fun advancedCs(packet: ByteArray): Byte {
        var cs = 0
        for (b in packet) {
            cs = (b.toInt() and 0xFF) + cs and 0xFF
        }
        return ((256 - cs) and 0xFF).toByte()
    }

    /** pad arr with zero bytes when its size is not a multiple of size */
    private fun addMultiple(arr: ByteArray, size: Int): ByteArray {
        // Example: 5 bytes with size 4 get 3 zeros, making 8; an empty array stays empty.
        return if (arr.size % size > 0) {
            arr + ByteArray(size = size - (arr.size % size))
        } else arr
    }

}
