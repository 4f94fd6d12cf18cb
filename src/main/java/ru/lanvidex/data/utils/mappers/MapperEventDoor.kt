/*
 * Maps the first byte of a door event to a name, ignoring its low bit, so 0x04 and 0x05 both give
 * "KEY_FOUND_DOOR_UNLOCKED"; unmatched codes give "UNKNOWN".
 */
package ru.lanvidex.data.utils.mappers

fun mapperEventDoor(unPuck: ByteArray): String {
    val codeAnswer = unPuck.copyOf().asUByteArray()
    return when (codeAnswer[0].toInt() and 0xFF and 0xFE) {
        0x00 -> "OPENED_WITH_BUTTON"
        0x02 -> "KEY_NOT_FOUND"
        0x04 -> "KEY_FOUND_DOOR_UNLOCKED"
        0x06 -> "KEY_FOUND_ACCESS_DENIED"
        0x08 -> "OPENED_WITH_RS485"
        0x10 -> "DOOR_LOCKED"
        0x12 -> "DOOR_BROKEN"
        0x14 -> "DOOR_FREE"
        0x16 -> "ENTER_SUCCESS"
        else -> "UNKNOWN"
    }
}
