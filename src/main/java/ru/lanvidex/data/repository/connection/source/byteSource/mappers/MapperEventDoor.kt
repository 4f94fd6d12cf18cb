/*
 * Turns the first byte of an unpacked door event into a fixed event-name string, or UNKNOWN for
 * unlisted values.
 */
package ru.lanvidex.data.repository.connection.source.byteSource.mappers

fun mapperEventDoor(unPuck: ByteArray): String {
    // Masking with 0xFE clears the low bit, so 4 and 5 both give KEY_FOUND_DOOR_UNLOCKED; an empty
    // array throws.
    return when (unPuck.toUByteArray()[0].toInt() and 0xFE) {
        0 -> "OPENED_WITH_BUTTON"
        2 -> "KEY_NOT_FOUND"
        4 -> "KEY_FOUND_DOOR_UNLOCKED"
        6 -> "KEY_FOUND_ACCESS_DENIED"
        8 -> "OPENED_WITH_RS485"
        16 -> "DOOR_LOCKED"
        18 -> "DOOR_BROKEN"
        20 -> "DOOR_FREE"
        22 -> "ENTER_SUCCESS"
        else -> "UNKNOWN"
    }
}
