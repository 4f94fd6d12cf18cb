/*
 * Decodes a controller status reply into the Controller passed in, filling its serial, name,
 * firmware, memory size, option flags and two counters from fixed byte offsets, and returns that
 * same object in a success EventWrapper. Any exception, such as a reply shorter than 17 bytes,
 * yields an error wrapper instead, but fields assigned before the failure stay set on the
 * controller.
 */
package ru.lanvidex.data.utils.mappers

import kotlin.text.padStart
import ru.lanvidex.domain.entity.byteData.Controller
import ru.lanvidex.domain.entity.error.ConfiguratorError
import ru.lanvidex.domain.entity.respose.EventWrapper

fun mapperController(unPuck: ByteArray, controller: Controller): EventWrapper<Controller> {
    val answer = unPuck.copyOf().asUByteArray()
    return try {
        // 16-bit little-endian serial number in bytes 6..7
        var device = (answer[7].toInt() and 0xFF shl 8) + (answer[6].toInt() and 0xFF)
        val model = answer[8].toInt() and 0xFF
        // Model 45 puts the model number in front and pads the serial to six digits, so device
        // 1234 gives "45001234"; any other model gives just "1234".
        controller.serial =
            if (model == 45) "$model${device.toUInt().toString().padStart(6, '0')}"
            else device.toUInt().toString()
        controller.name = when (model) {
            48 -> "EuroLock"
            42 -> "Matrix-VI NFC Net"
            17 -> "Matrix-VI NFC WiFi"
            30 -> "Z-5R Web mini"
            34 -> "CP Z-2 EH K Relay"
            25 -> "Matrix-II EH Web"
            28 -> "Matrix-VI EH Web"
            44 -> "Matrix-VI EH K Wi-Fi"
            39 -> "Guard Net"
            35 -> "CP Z-2 EH K"
            46 -> "Z-5R Wi-Fi"
            47 -> "Z-5R Net 16k"
            36 -> "Matrix-II Net"
            37 -> "Z-5R Net"
            45 -> "Z-5R Web BT"
            38 -> "Matrix-III Net"
            40 -> "Z-5R Web"
            41 -> "Matrix-II EH K Wi-Fi"
            43 -> "Matrix-VI EHK Net"
            49 -> "Z-9 EHT Net"
            else -> "Undefined"
        }
        // Option flags byte
        val opt = answer[9].toInt() and 0xFF
        controller.firmware = "${answer[10].toInt() and 0xFF}.${answer[11].toInt() and 0xFF}"
        // Only the two low bits are masked, so values 0..3 are possible, each mapping to a size.
        controller.memSize = when (opt and 0x03) {
            0 -> 2048
            1 -> 4096
            2 -> 8192
            3 -> 16384
            else -> 0
        }
        // Each flag tests one bit of opt: for opt 0x95 the size bits are 01, giving 4096; modeX
        // and join are true, wiegand and banks are false, and newEvents is the string "true". Bit
        // 0x20 is not read.
        controller.modeX = opt and 0x04 > 0
        controller.wiegand = opt and 0x08 > 0
        controller.join = opt and 0x10 > 0
        controller.banks = opt and 0x40 > 0
        controller.newEvents = (opt and 0x80 > 0).toString()
        // device is reused for the two little-endian counters at bytes 13..14 and 15..16; byte 12
        // is skipped.
        device = (answer[14].toInt() and 0xFF shl 8) + (answer[13].toInt() and 0xFF)
        controller.lastEvent = device.toUInt().toString()
        device = (answer[16].toInt() and 0xFF shl 8) + (answer[15].toInt() and 0xFF)
        controller.lastRead = device.toUInt().toString()
        EventWrapper.success(controller)
    } catch (ex: Exception) {
        EventWrapper.error(ConfiguratorError().setErrorMessage(ex))
    }
}
