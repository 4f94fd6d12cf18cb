/*
 * Decodes a binary controller status packet into a ControllerDto and merges such records into a
 * list keyed by address. mapperController reads the serial, model code, flag bits, firmware and
 * event counters from fixed byte offsets. It wraps either the result or any exception in an
 * EventWrapper. updateController then refreshes matching entries in place or appends the new
 * record.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

import ru.lanvidex.data.utils.getImageUrlByModel
import ru.lanvidex.data.utils.getShowedModel
import ru.lanvidex.data.utils.extensional.copyOfRangeAndToString
import ru.lanvidex.domain.EventWrapper
import ru.lanvidex.domain.entity.configuration.dto.ControllerDto
import ru.lanvidex.domain.entity.configuration.error.ConfiguratorError

fun mapperController(unPuck: ByteArray, address: String): EventWrapper<ControllerDto> {
    val puckUByte = unPuck.asUByteArray()
    return try {
        val controller = ControllerDto()
        // Big-endian word with byte 4 high and byte 5 low: bytes 0x01 and 0x02 give 258.
        val flasher = 256u * puckUByte[4] + puckUByte[5]
        // Model code 45 puts the code in front of the number and pads the number to six digits, so
        // 258 becomes "45000258". Any other code gives plain "258".
        controller.serial = when (puckUByte[8].toInt()) {
            45 -> {
                puckUByte[8].toInt().toString() + Integer.toUnsignedString(flasher.toInt()).padStart(6, '0')
            }
            else -> {
                Integer.toUnsignedString(flasher.toInt())
            }
        }
        // Codes without an entry give "Undefined", which is passed unchanged to the image and
        // display-name lookups.
        controller.name = when (puckUByte[8].toInt()) {
            17 -> "Matrix-VI NFC WiFi"
            25 -> "Matrix-II EH Web"
            28 -> "Matrix-VI EH Web"
            30 -> "Z-5R Web mini"
            34 -> "CP Z-2 EH K Relay"
            35 -> "CP Z-2 EH K"
            36 -> "Matrix-II Net"
            37 -> "Z-5R Net"
            38 -> "Matrix-III Net"
            39 -> "Guard Net"
            40 -> "Z-5R Web"
            41 -> "Matrix-II EH K Wi-Fi"
            42 -> "Matrix-VI NFC Net"
            43 -> "Matrix-VI EHK Net"
            44 -> "Matrix-VI EH K Wi-Fi"
            45 -> "Z-5R Web BT"
            46 -> "Z-5R Wi-Fi"
            47 -> "Z-5R Net 16k"
            48 -> "EuroLock"
            49 -> "Z-9 EHT Net"
            else -> {
                "Undefined"
            }
        }

        controller.imageUrl = getImageUrlByModel(controller.name)
        controller.showedName = getShowedModel(controller.name)

        //////Version
        val flag = puckUByte[9].toInt()
        val firmware = "${puckUByte[10]}.${puckUByte[11]}"
        controller.firmware = firmware
        // The mask keeps only the low two bits; each of their four values selects one memory size.
        controller.memSize = when (flag and 0x03) {
            0 -> 2048
            1 -> 4096
            2 -> 8192
            3 -> 16384
            else -> 0
        }
        // Bit 2 is inverted: modeX2 is true when the bit is clear.
        controller.modeX2 = (flag and 0x04) == 0
        controller.wiegand = ((flag and 0x08) > 0)
        controller.join = ((flag and 0x10) > 0)
        controller.has2banks = (flag and 0x40) > 0
        // Bit 7 is kept as the text "true" or "false", not as a Boolean.
        controller.newEvents = ((flag and 0x80) > 0).toString()

        // Unlike the serial, these counters are little-endian with byte 14 as the high byte: bytes
        // 13 = 0x10 and 14 = 0x02 give 528.
        controller.lastEvent =
            Integer.toUnsignedString((256u * puckUByte[14] + puckUByte[13]).toInt())
        controller.lastRead =
            Integer.toUnsignedString((256u * puckUByte[16] + puckUByte[15]).toInt())
        controller.isActive = true
        controller.address = address

        EventWrapper.success(controller)
    } catch (e: Exception) {
        EventWrapper.error(ConfiguratorError().setDefaultMessage("MAP CONTROLLER: ${e.message} ${unPuck.copyOfRangeAndToString()}"))
    }
}

/**
 * Mutates and returns the given list, or a new empty one when the list is null. A null controller
 * leaves the list as it is. Every entry whose address equals the new one has only the fields
 * assigned below overwritten. The new object is appended only when no address matched.
 */
fun updateController(listControllers: ArrayList<ControllerDto>?, controller: ControllerDto?): ArrayList<ControllerDto> {
    val oldController = listControllers ?: arrayListOf()
    controller?.let {
        var needAdd = true
        oldController.apply {
            forEach {
                if (controller.address.equals(it.address)) {
                    it.serial = controller.serial
                    it.name = controller.name
                    it.firmware = controller.firmware
                    it.wiegand = controller.wiegand
                    it.memSize = controller.memSize
                    it.wiegand = controller.wiegand
                    it.join = controller.join
                    it.has2banks = controller.has2banks
                    it.newEvents = controller.newEvents
                    it.lastEvent = controller.lastEvent
                    it.lastRead = controller.lastRead
                    it.isActive = controller.isActive
                    needAdd = false
                }
            }
            if (needAdd) add(controller)

        }
    }

    return oldController
}
