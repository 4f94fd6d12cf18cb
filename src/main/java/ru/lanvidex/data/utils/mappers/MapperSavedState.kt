/*
 * True only when a response longer than nine bytes has 0x55 at index 8.
 */
package ru.lanvidex.data.utils.mappers

fun mapperSavedState(unPuck: ByteArray): Boolean {
    return if (unPuck.size > 9) {
        unPuck[8].toUByte().toUInt() == 0x55u
    } else {
        false
    }
}
